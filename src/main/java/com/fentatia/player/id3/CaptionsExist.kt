/*
 * Forwards the boolean captions flag to bindings.onCaptionsExist through a Function1 wrapper.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings

internal class CaptionsExist(private val bindings: Bindings) : Function1<Boolean, Unit> {
    override operator fun invoke(hasCaptions: Boolean) {
        bindings.onCaptionsExist(hasCaptions)
    }
}
