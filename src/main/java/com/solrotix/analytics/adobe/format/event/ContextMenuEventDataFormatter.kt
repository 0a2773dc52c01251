/*
 * Formats contextual menu events. Opening a menu becomes a tracking state named after the menu
 * type, and choosing an item becomes an action named after that item. Both carry NavMethod,
 * ContentType and ProgramData, and missing program data is sent as an empty string.
 */
package com.solrotix.analytics.adobe.format.event

import com.solrotix.analytics.adobe.AdobeTrackingData
import com.solrotix.analytics.event.content.ContextualMenuEventData

private const val DATA_VALUE_PAGE_CONTEXTUAL_MENU = "Contextual Menu - "
private const val DATA_VALUE_PAGE_CONTEXTUAL_MENU_CW = "continue watching contextual menu"
private const val DATA_VALUE_CONTEXTUAL_MENU_ACTION = "contextual menu - "

fun ContextualMenuEventData.formatAnalyticsData(): AdobeTrackingData {
    return when (this) {
        is ContextualMenuEventData.ContextualMenuStateEventData -> {
            formatAnalyticsData(this)
        }
        is ContextualMenuEventData.ContextualMenuActionEventData -> {
            formatAnalyticsData(this)
        }
    }
}

private fun formatAnalyticsData(
    event: ContextualMenuEventData.ContextualMenuStateEventData
): AdobeTrackingData {
    // Continue-watching menus use a fixed lowercase channel name. Any other type appends its
    // value, so a value of Live gives "Contextual Menu - Live".
    val adobeChannelName = if (event.menuType == ContextualMenuEventData.ContextualMenuType.CONTINUE_WATCHING) {
        DATA_VALUE_PAGE_CONTEXTUAL_MENU_CW
    } else {
        DATA_VALUE_PAGE_CONTEXTUAL_MENU + event.menuType.value
    }

    val variables = mutableMapOf<String, String>()
    // Only the state variant lowercases NavMethod; the action variant sends the menu type value
    // unchanged.
    variables["NavMethod"] = event.menuType.value.lowercase()
    variables["ContentType"] = event.menuType.value
    variables["ProgramData"] = event.programData ?: ""

    return AdobeTrackingData.State(adobeChannelName, variables)
}

private fun formatAnalyticsData(
    event: ContextualMenuEventData.ContextualMenuActionEventData
): AdobeTrackingData {
    // The chosen item is appended as text, so a menuAction of share gives "contextual menu -
    // share".
    val actionName = DATA_VALUE_CONTEXTUAL_MENU_ACTION + event.menuAction

    val variables = mutableMapOf<String, String>()
    variables["NavMethod"] = event.menuType.value
    variables["ContentType"] = event.menuType.value
    variables["ProgramData"] = event.programData ?: ""

    return AdobeTrackingData.Action(actionName, variables)
}
