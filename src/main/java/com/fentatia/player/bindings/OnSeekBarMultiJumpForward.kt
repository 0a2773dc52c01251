package com.fentatia.player.bindings

/**
 * This is the seek-bar variant, routed to its own method instead of onMultiJumpForward.
 */
internal class OnSeekBarMultiJumpForward(obj: Object) : Function1<Int, Unit> {

    private val inner = obj as Bindings
    override fun invoke(jumps: Int) {
        inner.onSeekBarMultiJumpForward(jumps)
    }
}
