/*
 * A DEBUG log event whose message is the queued item's toString, under a fixed title.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalvivik.core.logging.LogEvent
import com.jalvivik.core.logging.LogLevel

class EventAddedToQueueEvent(
    source: Any,
    event: Any
) : LogEvent<Any>(
    source,
    "Event Added to Queue",
    event.toString(),
    LogLevel.DEBUG
)
