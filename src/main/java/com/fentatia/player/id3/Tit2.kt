/*
 * Passes each TIT2 tag object to bindings.onTIT2, exposing that handler as a Function1 callback.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.fentatia.player.id3.TIT2Id3Tag

internal class Tit2(private val bindings: Bindings) : Function1<TIT2Id3Tag, Unit> {
    override operator fun invoke(tit2Frame: TIT2Id3Tag) {
        bindings.onTIT2(tit2Frame)
    }
}
