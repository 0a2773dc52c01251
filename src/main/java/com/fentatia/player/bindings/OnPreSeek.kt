package com.fentatia.player.bindings

internal class OnPreSeek(obj: Object) : Function1<Long, Unit> {
    /**
     * The cast runs at construction, so an obj that is not Bindings throws ClassCastException here
     * rather than on invoke.
     */
    private val inner = obj as Bindings

    override fun invoke(seek: Long) {
        inner.onPreSeek(seek)
    }
}
