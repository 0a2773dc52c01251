/*
 * Sealed payloads for a contextual menu. Every event carries a menu type and an optional program
 * string, and the action event also adds the chosen action.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData

sealed class ContextualMenuEventData(
    val programData: String?,
    val menuType: ContextualMenuType
) : AnalyticsEventData {
    enum class ContextualMenuType(val value: String) {
        START_FROM_BEGINNING("Start from Beginning"),
        CONTINUE_WATCHING("Continue Watching")
    }

    /**
     * Each constant's value holds a display label. START_FROM_BEGINNING exists in both enums with
     * different casing.
     */
    enum class ContextualMenuAction(val value: String) {
        OPEN("open"),
        RESUME("resume"),
        RESTART("restart"),
        REMOVE("remove"),
        GO_TO_SERIES("go to series"),
        START_FROM_BEGINNING("start from beginning"),
        PLAY("play"),
        WATCH_LIVE("watch live"),
        CANCEL("cancel")
    }

    /**
     * These are plain classes, not data classes, so two events with equal fields are still not
     * equal.
     */
    class ContextualMenuStateEventData(
        programData: String?,
        menuType: ContextualMenuType
    ) : ContextualMenuEventData(
        programData, menuType
    )

    class ContextualMenuActionEventData(
        programData: String?,
        menuType: ContextualMenuType,
        val menuAction: ContextualMenuAction
    ) : ContextualMenuEventData(
        programData, menuType
    )
}
