/*
 * Wraps a Bindings receiver as a function over a list of DSSCue, handing the whole list, empty or
 * not, to onDSSSubtitleCue.
 */
package com.fentatia.player.bindings

import com.fentatia.player.subtitle.DSSCue

internal class OnDSSSubtitleCue(receiver: Object) : Function1<List<DSSCue>, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(cues: List<DSSCue>) {
        inner.onDSSSubtitleCue(cues)
    }
}
