/*
 * Implements Function1<Id3Tag, Unit> directly and hands each tag unchanged to Bindings.onId3Tag.
 */
package com.fentatia.player.bindings

import com.fentatia.player.id3.Id3Tag

internal class OnId3Tag(private val bindings: Bindings) : Function1<Id3Tag, Unit> {
    override operator fun invoke(id3Tag: Id3Tag) {
        bindings.onId3Tag(id3Tag)
    }
}
