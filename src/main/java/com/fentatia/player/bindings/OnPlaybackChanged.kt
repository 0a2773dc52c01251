package com.fentatia.player.bindings

/**
 * Every isPlaying value is forwarded, including one that repeats the previous value.
 */
internal class OnPlaybackChanged(obj: Object) : Function1<Boolean, Unit> {

    private val inner = obj as Bindings

    override fun invoke(isPlaying: Boolean) {
        inner.onPlaybackChanged(isPlaying)
    }
}
