package com.fentatia.player.bindings

/**
 * time is forwarded raw, with no unit conversion or clamping here.
 */
internal class OnTimeChanged(obj: Object) : Function1<Long, Unit> {

    private val inner = obj as Bindings

    override fun invoke(time: Long) {
        inner.onTimeChanged(time)
    }
}
