package com.fentatia.player.bindings

/**
 * Any Throwable is forwarded to onNetworkException with no type filtering.
 */
internal class OnNetworkException(obj: Object) : Function1<Throwable, Unit> {

    private val inner = obj as Bindings

    override fun invoke(e: Throwable) {
        inner.onNetworkException(e)
    }
}
