/*
 * Page payload that adds a screen type and a required paywall string to the inherited content
 * type.
 */
package com.solrotix.analytics.event.oneid

data class DualAuthPageAnalyticsEventData(
    override val contentType: OneIdAuthAnalyticsContentType,
    val screenType: OneIdAuthAnalyticsScreenType,
    val paywallType: String,
) : OneIdAuthAnalyticsPageEventData
