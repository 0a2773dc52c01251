/*
 * Wraps a Bindings receiver as a Double-to-Unit function that forwards each fps value unchanged to
 * onFrameRateChanged.
 */
package com.fentatia.player.bindings

internal class OnFrameRateChanged(receiver: Object) : Function1<Double, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(fps: Double) {
        inner.onFrameRateChanged(fps)
    }
}
