/*
 * Page payload naming the page alongside the content type its interface requires.
 */
package com.solrotix.analytics.event.oneid

data class GeneralPageAnalyticsEventData(
    override val contentType: OneIdAuthAnalyticsContentType,
    val pageName: String
) : OneIdAuthAnalyticsPageEventData
