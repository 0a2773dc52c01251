/*
 * Formats sign-in flow events. Page events become States through formatPageAnalyticsData, and
 * action events go to their own overload. Content-type and screen-type enums become fixed
 * lowercase labels through the two private helpers, and booleans become yes/no text through
 * yesOrNo. General pages keep the event's own page name, while the dual authentication and welcome
 * pages use fixed names.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.adobe.format.yesOrNo
import com.solrotix.analytics.event.oneid.DualAuthPageAnalyticsEventData
import com.solrotix.analytics.event.oneid.GeneralPageAnalyticsEventData
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsActionEventData
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsContentType
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsEventData
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsPageEventData
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsScreenType
import com.solrotix.analytics.event.oneid.WelcomePageAnalyticsEventData

private const val KEY_PAYWALL_SHOWN = "paywallshown"
private const val KEY_NAV_METHOD = "navmethod"
private const val KEY_SPONSOR_SHOWN = "sponsorshown"
private const val KEY_AUTH_SCREEN_TYPE = "authscreentype"

internal fun OneIdAuthAnalyticsEventData.formatAnalyticsData(): AdobeTrackingData {
    // With no else branch, this compiles only while page and action events are the only subtypes
    // the compiler knows. Any new subtype must be handled here.
    return when (this) {
        is OneIdAuthAnalyticsPageEventData -> formatPageAnalyticsData(this)
        is OneIdAuthAnalyticsActionEventData -> formatAnalyticsData()
    }
}

/**
 * Every branch returns a State, so page events are always reported as page views and never as
 * actions.
 */
private fun formatPageAnalyticsData(pageEvent: OneIdAuthAnalyticsPageEventData): AdobeTrackingData.State {
    return when (pageEvent) {
        is GeneralPageAnalyticsEventData -> {
            val pageName = pageEvent.pageName
            val formattedData =
                mapOf("contenttype" to pageEvent.contentType.contentTypeValue())
            AdobeTrackingData.State(name = pageName, data = formattedData)
        }
        is DualAuthPageAnalyticsEventData -> {
            val formattedData = mapOf(
                "contenttype" to pageEvent.contentType.contentTypeValue(),
                KEY_AUTH_SCREEN_TYPE to pageEvent.screenType.screenTypeValue(),
                "PaywallType" to pageEvent.paywallType
            )
            AdobeTrackingData.State(
                name = "dual authentication",
                data = formattedData
            )
        }
        is WelcomePageAnalyticsEventData -> {
            val formattedData = mapOf(
                "contenttype" to pageEvent.contentType.contentTypeValue(),
                KEY_NAV_METHOD to pageEvent.navMethod,
                KEY_PAYWALL_SHOWN to pageEvent.paywallShown.yesOrNo(),
                "programdata" to pageEvent.programData,
                KEY_SPONSOR_SHOWN to pageEvent.sponsorShown.yesOrNo()
            )
            AdobeTrackingData.State(
                name = "welcome screen",
                data = formattedData
            )
        }
    }
}

private fun OneIdAuthAnalyticsContentType.contentTypeValue(): String {
    return when (this) {
        OneIdAuthAnalyticsContentType.VIDEO -> "video"
        OneIdAuthAnalyticsContentType.ARTICLE -> "article"
        OneIdAuthAnalyticsContentType.PAGE -> "page"
    }
}

private fun OneIdAuthAnalyticsScreenType.screenTypeValue(): String {
    return when (this) {
        OneIdAuthAnalyticsScreenType.SETTINGS -> "settings"
        // PAYWALL_PURCHASE, for example, is sent as "paywall - purchase", with spaces around the
        // dash.
        OneIdAuthAnalyticsScreenType.PAYWALL_LOGIN -> "paywall - login"
        OneIdAuthAnalyticsScreenType.PAYWALL_PURCHASE -> "paywall - purchase"
        OneIdAuthAnalyticsScreenType.LOGIN -> "login"
    }
}
