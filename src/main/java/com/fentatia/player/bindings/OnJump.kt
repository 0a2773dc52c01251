package com.fentatia.player.bindings

/**
 * amount is forwarded as given, and its sign and size are not checked here.
 */
internal class OnJump(obj: Object) : Function1<Int, Unit> {

    private val inner = obj as Bindings

    override fun invoke(amount: Int) {
        inner.onJump(amount)
    }
}
