/*
 * Holds handler registration for the emitters below. Add, remove and each subclass's emit all lock
 * the same instance.
 */
package com.jalnovo.sdk.internal.events

import com.jalnovo.sdk.session.EventEmitter

internal abstract class DefaultEventEmitter<EventType, EmitType>: EventEmitter<EventType> {
    /**
     * A set, so one lambda instance registers only once, and removal needs that same instance.
     */
    internal val listeners = mutableSetOf<(EventType) -> Unit>()

    @Synchronized override fun addEventHandler(handler: (EventType) -> Unit) {
        listeners.add(handler)
    }

    @Synchronized override fun removeEventHandler(handler: (EventType) -> Unit) {
        listeners.remove(handler)
    }
}
