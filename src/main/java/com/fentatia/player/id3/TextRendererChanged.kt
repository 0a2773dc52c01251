/*
 * Forwards the new text renderer type to bindings.onTextRendererChanged, wrapping that handler as
 * a Function1 callback.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.fentatia.player.subtitle.TextRendererType

internal class TextRendererChanged(private val bindings: Bindings) : Function1<TextRendererType, Unit> {
    override operator fun invoke(textRendererType: TextRendererType) {
        bindings.onTextRendererChanged(textRendererType)
    }
}
