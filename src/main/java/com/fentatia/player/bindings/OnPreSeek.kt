package com.fentatia.player.bindings

internal class OnPreSeek(receiver: Object) : Function1<Long, Unit> {
    /**
     * The cast runs at construction, so a receiver that is not Bindings throws ClassCastException here
     * rather than on invoke.
     */
    private val inner = receiver as Bindings

    override fun invoke(seek: Long) {
        inner.onPreSeek(seek)
    }
}
