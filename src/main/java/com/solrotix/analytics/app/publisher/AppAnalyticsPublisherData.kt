/*
 * Value payload of app and device context; as a data class it compares by field values, and every
 * field is non-null.
 */
package com.solrotix.analytics.app.publisher

import com.solrotix.analytics.core.publisher.AnalyticsPublisherData

data class AppAnalyticsPublisherData(
    val appVersion: String,
    val appName: String,
    val referringApp: String,
    val section: String,
    val platform: String,
    val language: String,
    val userAgent: String,
    val osVersion: String
) : AnalyticsPublisherData
