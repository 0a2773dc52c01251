package com.fentatia.player.bindings

import com.fentatia.player.subtitle.DSSCue

/**
 * The cue list, even when empty, goes straight to onDSSSubtitleCue.
 */
internal class OnDSSSubtitleCue(obj: Object) : Function1<List<DSSCue>, Unit> {

    private val inner = obj as Bindings

    override fun invoke(cues: List<DSSCue>) {
        inner.onDSSSubtitleCue(cues)
    }
}
