/*
 * Adapts Bindings.onMotionEvent as a one-argument function reference that forwards a MotionEvent,
 * which may be null. The receiver must be a Bindings, or invoke's cast throws ClassCastException.
 */
package com.fentatia.player.bindings

import android.view.MotionEvent
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Receives when a motion event occurs on the player
 */
internal class OnMotionEventReference(
    receiver: Any,
) : FunctionReferenceImpl(1, receiver, Bindings::class.java, "onMotionEvent", "onMotionEvent(Landroid/view/MotionEvent;)V", 0), Function1<MotionEvent?, Any?> {
    override fun invoke(event: MotionEvent?) {
        (receiver as Bindings).onMotionEvent(event)
    }
}
