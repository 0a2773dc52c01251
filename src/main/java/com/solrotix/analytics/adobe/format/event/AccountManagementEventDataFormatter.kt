/*
 * Maps two account-management events to tracking data with one key each. A CTA click becomes an
 * Action with an empty name that carries only its action text. A block-type event becomes a State
 * on the fixed subscription management page that carries only its block type.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.account.AccountBlockTypeEventData
import com.solrotix.analytics.event.account.AccountManagementCtaClickedEventData

private const val PAGE_NAME = "subscription management"
private const val ACCOUNT_BLOCK_TYPE = "AccountBlockType"
private const val ACTION = "action"

internal fun AccountManagementCtaClickedEventData.formatAnalyticsData(): AdobeTrackingData {
    val formattedData = buildMap<String, String> {
        put(ACTION, action)
    }
    return AdobeTrackingData.Action(name = "", data = formattedData)
}

internal fun AccountBlockTypeEventData.formatAnalyticsData(): AdobeTrackingData {
    val formattedData = buildMap<String, String> {
        put(ACCOUNT_BLOCK_TYPE, accountBlockType)
    }
    return AdobeTrackingData.State(name = PAGE_NAME, data = formattedData)
}
