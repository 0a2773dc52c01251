package com.solrotix.configuration.analytics

/**
 * Analytics settings: an identifier, a disclosure text and three on/off switches.
 */
interface AnalyticsConfigRepository {
    val kochavaGuid: String
    val isKochavaTrackingEnabled: Boolean
    val nielsenDisclosureText: String
    val isNielsenEnabled: Boolean
    val isInsightsEnabled: Boolean
}
