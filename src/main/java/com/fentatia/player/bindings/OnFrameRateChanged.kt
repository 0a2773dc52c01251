package com.fentatia.player.bindings

/**
 * fps is forwarded without rounding or any range check.
 */
internal class OnFrameRateChanged(obj: Object) : Function1<Double, Unit> {

    private val inner = obj as Bindings

    override fun invoke(fps: Double) {
        inner.onFrameRateChanged(fps)
    }
}
