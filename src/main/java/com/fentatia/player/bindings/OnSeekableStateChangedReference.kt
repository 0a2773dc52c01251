/*
 * Turns a bound receiver's onSeekableStateChanged into a one-argument function on SeekableState;
 * the constructor arguments give FunctionReferenceImpl the arity, the owner class Bindings, the
 * name and the JVM signature.
 */
package com.fentatia.player.bindings

import com.fentatia.player.delegates.seek.SeekableState
import kotlin.jvm.internal.FunctionReferenceImpl

// Seek Events
internal class OnSeekableStateChangedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onSeekableStateChanged",
    "onSeekableStateChanged(Lcom/fentatia/player/delegates/seek/SeekableState;)V", 0
), Function1<SeekableState, Any?> {
    override fun invoke(seekableState: SeekableState) = (receiver as Bindings).onSeekableStateChanged(seekableState)
}
