/*
 * Video header actions as analytics events; each action has its own analytic name, and placement
 * comes from the page name.
 */
package com.solrotix.analytics.event.content

import com.solrotix.analytics.event.core.AnalyticsEventData

data class VideoHeaderEvent(
    val action: EventAction,
    val pageName: String?,
    val id: String?,
    val title: String?,
) : AnalyticsEventData {
    /**
     * Recomputed on each read: a null pageName gives ":row0:hero:slot0", and "home" gives
     * "home:row0:hero:slot0".
     */
    val placement get() = (pageName ?: "") + ":row0:hero:slot0"

    enum class EventAction(val analyticName: String) {
        PRESENT("video header present"),
        PLAY("header:play"),
        PAUSE("header:pause"),
        RESTART("header:restart"),
        MUTE("header:mute"),
        UN_MUTE("header:unmute")
    }
}
