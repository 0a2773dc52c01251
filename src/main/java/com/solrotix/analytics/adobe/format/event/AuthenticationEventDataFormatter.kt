/*
 * Maps each of the three authentication event subtypes to a tracking action with a fixed name and
 * a single NavMethod variable taken from the event. The public extension only dispatches by
 * subtype, and the private overloads build the data.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.account.AuthenticationEventData

private const val ACTION_NAME_MVPD_AUTHENTICATION_ATTEMPT = "mvpd authentication attempt"
private const val ACTION_NAME_ONE_ID_LOGIN_ATTEMPT = "oneid login attempt"
private const val ACTION_NAME_DTC_ACCOUNT_LINKING_FAILURE = "oneid - account link failure"
private const val PAGE_LINKACCOUNT_MESSAGE = "espn+ - link account message"

fun AuthenticationEventData.formatAnalyticsData(): AdobeTrackingData {
    // Each branch smart-casts this, so the call resolves to the private overload for that subtype
    // rather than back into this extension. With no else branch, a new subtype must be handled
    // here before the code compiles.
    return when (this) {
        is AuthenticationEventData.TveAuthAttemptEventData ->
            formatAnalyticsData(this)
        is AuthenticationEventData.OneIdLoginAttemptEventData ->
            formatAnalyticsData(this)
        is AuthenticationEventData.AccountLinkErrorEventData ->
            formatAnalyticsData(this)
    }
}

private fun formatAnalyticsData(
    event: AuthenticationEventData.AccountLinkErrorEventData
): AdobeTrackingData {
    return AdobeTrackingData.Action(
        name = ACTION_NAME_DTC_ACCOUNT_LINKING_FAILURE,
        data = mapOf(
            "NavMethod" to (event.navMethod ?: PAGE_LINKACCOUNT_MESSAGE)
        )
    )
}

private fun formatAnalyticsData(
    event: AuthenticationEventData.OneIdLoginAttemptEventData
): AdobeTrackingData {
    return AdobeTrackingData.Action(
        name = ACTION_NAME_ONE_ID_LOGIN_ATTEMPT,
        data = mapOf(
            "NavMethod" to (event.navMethod ?: "")
        )
    )
}

private fun formatAnalyticsData(
    event: AuthenticationEventData.TveAuthAttemptEventData
): AdobeTrackingData {
    return AdobeTrackingData.Action(
        name = ACTION_NAME_MVPD_AUTHENTICATION_ATTEMPT,
        data = mapOf(
            "NavMethod" to (event.navMethod ?: "")
        )
    )
}
