/*
 * Carries welcome-page analytics values, with contentType required by
 * OneIdAuthAnalyticsPageEventData and two Boolean flags.
 */
package com.solrotix.analytics.event.oneid

data class WelcomePageAnalyticsEventData(
    override val contentType: OneIdAuthAnalyticsContentType,
    val navMethod: String,
    val paywallShown: Boolean,
    val programData: String,
    val sponsorShown: Boolean
) : OneIdAuthAnalyticsPageEventData
