package com.fentatia.player.bindings

/**
 * Nothing is rethrown here, so the Throwable only reaches onFatalPlaybackException.
 */
internal class OnFatalPlaybackException(obj: Object) : Function1<Throwable, Unit> {

    private val inner = obj as Bindings

    override fun invoke(fatal: Throwable) {
        inner.onFatalPlaybackException(fatal)
    }
}
