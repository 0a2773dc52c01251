/*
 * Carries device, session and optional account ids as publisher data; unset ids default to empty
 * strings.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

data class DsAnalyticsPublisherData (
    val deviceId: String = "",
    val sessionId: String = "",
    val accountId: String? = null
): AnalyticsPublisherData
