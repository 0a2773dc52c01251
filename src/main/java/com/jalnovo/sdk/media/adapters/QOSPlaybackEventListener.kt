package com.jalnovo.sdk.media.adapters

import com.jalnovo.sdk.media.BaseQosClientData
import com.jalnovo.sdk.media.qoe.QoEEventDataBuilder
import java.lang.reflect.Type

/**
 * Event sink for generic adapter-originated QoE/QoS events.
 *
 */
interface QOSPlaybackEventListener {
    /**
     * Called when the adapter emits a QoE event builder.
     */
    fun onQoEEvent(eventBuilder: QoEEventDataBuilder)

    /**
     * Called for generic bridged player-originated QoS events.
     */
    fun <E : BaseQosClientData> onEvent(event: E, type: Type)
}
