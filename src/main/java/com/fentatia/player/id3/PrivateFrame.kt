/*
 * Forwards each private-frame tag to bindings.onPrivateFrame, exposing that handler as a Function1
 * callback.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.fentatia.player.id3.PrivateFrameId3Tag

internal class PrivateFrame(private val bindings: Bindings) : Function1<PrivateFrameId3Tag, Unit> {
    override operator fun invoke(privateFrame: PrivateFrameId3Tag) {
        bindings.onPrivateFrame(privateFrame)
    }
}
