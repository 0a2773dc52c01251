/*
 * Builds a page-view state whose name is the lowercased page name. It adds a nav element only when
 * a nav event is wanted, and a video-header flag only on content pages.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.adobe.format.yesOrNo
import com.solrotix.analytics.event.content.PageDisplayedAnalyticsEventData

fun PageDisplayedAnalyticsEventData.formatAnalyticsData(): AdobeTrackingData {
    val adobeChannelName = pageName.lowercase()
    val variables = mutableMapOf<String, String>()
    if (shouldSendNavEvent) {
        // pageId is used exactly as given, and only the fallback is lowercased, so a pageName of
        // Home with no pageId gives "nav:home".
        val pageIdOrChannel = pageId ?: pageName.lowercase()
        variables["navElement"] = "nav:$pageIdOrChannel"
    }
    if (isContentPage) {
        variables["videoHeaderPresent"] = hasVideoHeader.yesOrNo()
    }
    return AdobeTrackingData.State(adobeChannelName, variables)
}
