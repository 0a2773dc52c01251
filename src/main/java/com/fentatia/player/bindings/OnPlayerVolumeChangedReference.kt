/*
 * Binds onPlayerVolumeChanged as Function1<Float>; F in the descriptor marks a primitive float, so
 * the volume value can never be null.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

// Player Volume
internal class OnPlayerVolumeChangedReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onPlayerVolumeChanged",
    "onPlayerVolumeChanged(F)V", 0
), Function1<Float, Any?> {
    override fun invoke(volume: Float) = (receiver as Bindings).onPlayerVolumeChanged(volume)
}
