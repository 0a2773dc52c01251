/*
 * Wraps a Bindings receiver as a function of one ControlLockEvent, forwarding each event unchanged
 * to onControlsVisibilityLockEvent, so callers expecting a Kotlin lambda can drive it.
 */
package com.fentatia.player.bindings

import com.fentatia.player.ControlVisibilityAction.ControlLockEvent

internal class OnControlsVisibilityLockEvent(receiver: Object) : Function1<ControlLockEvent, Unit> {

    private val inner = receiver as Bindings
    override fun invoke(event: ControlLockEvent) {
        inner.onControlsVisibilityLockEvent(event)
    }
}
