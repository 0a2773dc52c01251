/*
 * Forwards each text-frame tag to bindings.onTextFrame, adapting that handler to the Function1
 * shape used for callbacks.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.fentatia.player.id3.TextFrameId3Tag

internal class TextFrame(private val bindings: Bindings) : Function1<TextFrameId3Tag, Unit> {
    override operator fun invoke(textFrame: TextFrameId3Tag) {
        bindings.onTextFrame(textFrame)
    }
}
