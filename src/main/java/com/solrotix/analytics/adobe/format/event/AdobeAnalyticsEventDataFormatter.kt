/*
 * Routes any AnalyticsEventData to its type-specific formatter and returns the AdobeTrackingData
 * that formatter builds. Each branch calls formatAnalyticsData on the smart-cast narrower type,
 * which resolves to that type's own overload rather than back into this function. Events with no
 * branch produce AdobeTrackingData.None instead of an error, so a new event type is silently
 * untracked until it gets a branch here.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.commerce.PaywallActionEventData
import com.solrotix.analytics.commerce.PaywallStateEventData
import com.solrotix.analytics.commerce.PaywallViewedEventData
import com.solrotix.analytics.event.account.AccountBlockEventData
import com.solrotix.analytics.event.account.AccountBlockTypeEventData
import com.solrotix.analytics.event.account.AccountBlockUpdatePaymentEventData
import com.solrotix.analytics.event.account.AccountManagementCtaClickedEventData
import com.solrotix.analytics.event.account.AuthenticationEventData
import com.solrotix.analytics.event.app.AppLaunchAnalyticsEventData
import com.solrotix.analytics.event.content.AutoPlayAudioSettingChangedEvent
import com.solrotix.analytics.event.content.AutoPlayVideoSettingChangedEvent
import com.solrotix.analytics.event.content.ContextualMenuEventData
import com.solrotix.analytics.event.content.LiveScoresSettingChangedEvent
import com.solrotix.analytics.event.content.PageDisplayedAnalyticsEventData
import com.solrotix.analytics.event.content.PageHeaderEvent
import com.solrotix.analytics.event.content.StreamPickerSelectedEventData
import com.solrotix.analytics.event.content.StreamPickerShownEventData
import com.solrotix.analytics.event.content.TileClickAnalyticsEventData
import com.solrotix.analytics.event.content.VideoHeaderEvent
import com.solrotix.analytics.event.content.VideoLaunchedAnalyticsEventData
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.analytics.event.morecontent.MoreContentAnalyticsActionData
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsEventData
import com.solrotix.analytics.event.upnext.UpNextEventData

/**
 * Built once and returned for every app-launch event. It uses only the name argument, so the data
 * keeps the Action constructor's default.
 */
private val APP_LAUNCH_ADOBE_TRACKING_DATA = AdobeTrackingData.Action("App Launch")

/**
 * Converts an [AnalyticsEventData]
 * to an [AdobeTrackingData] for clients to consume.
 */
fun AnalyticsEventData.formatAnalyticsData(): AdobeTrackingData {
    // The first matching branch wins, so a subtype listed after its supertype would be formatted
    // by the supertype's formatter. AppLaunchAnalyticsEventData is matched by equality with that
    // single value, not by an is-check.
    return when (this) {
        AppLaunchAnalyticsEventData -> APP_LAUNCH_ADOBE_TRACKING_DATA
        is PageDisplayedAnalyticsEventData -> formatAnalyticsData()
        is TileClickAnalyticsEventData -> formatAnalyticsData()
        is OneIdAuthAnalyticsEventData -> formatAnalyticsData()
        is MoreContentAnalyticsActionData -> formatAnalyticsData()
        is UpNextEventData -> formatAnalyticsData()
        is VideoLaunchedAnalyticsEventData -> formatAnalyticsData()
        is PageHeaderEvent -> formatAnalyticsData()
        is StreamPickerShownEventData -> formatAnalyticsData()
        is StreamPickerSelectedEventData -> formatAnalyticsData()
        is PaywallViewedEventData -> formatAnalyticsData()
        is ContextualMenuEventData -> formatAnalyticsData()
        is PaywallActionEventData -> formatAnalyticsData()
        is PaywallStateEventData -> formatAnalyticsData()
        is AuthenticationEventData -> formatAnalyticsData()
        is AccountBlockEventData -> formatAnalyticsData()
        is AccountBlockUpdatePaymentEventData -> formatAnalyticsData()
        is LiveScoresSettingChangedEvent -> formatAnalyticsData()
        is AutoPlayVideoSettingChangedEvent -> formatAnalyticsData()
        is AutoPlayAudioSettingChangedEvent -> formatAnalyticsData()
        is AccountManagementCtaClickedEventData -> formatAnalyticsData()
        is AccountBlockTypeEventData -> formatAnalyticsData()
        is VideoHeaderEvent -> formatAnalyticsData()
        else -> AdobeTrackingData.None
    }
}
