package com.fentatia.player.bindings

/**
 * progress is not clamped here, so any Int reaches onPercentageComplete.
 */
internal class OnPercentageComplete(obj: Object) : Function1<Int, Unit> {

    private val inner = obj as Bindings

    override fun invoke(progress: Int) {
        inner.onPercentageComplete(progress)
    }

}
