/*
 * Forwards the live-media flag to bindings.onLiveMedia, shaped as a Function1 callback.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings

internal class LiveMedia(private val bindings: Bindings) : Function1<Boolean, Unit> {
    override operator fun invoke(isLiveMedia: Boolean) {
        bindings.onLiveMedia(isLiveMedia)
    }
}
