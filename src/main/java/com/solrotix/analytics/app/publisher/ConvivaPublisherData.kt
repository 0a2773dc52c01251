/*
 * Data class built by ConvivaDataPublisher; four identity and session fields are nullable, and
 * convivaSettings maps string keys to values of any type.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

data class ConvivaPublisherData(
    val appVersion: String,
    val playerName: String,
    val appBrand: String,
    val appGenre: String,
    val enabled: Boolean,
    val viewerId: String?,
    val playerVersion: String?,
    val startType: String?,
    val sessionPlayerName: String?,
    val convivaSettings: Map<String, Any>,
    val customerKey: String
) : AnalyticsPublisherData
