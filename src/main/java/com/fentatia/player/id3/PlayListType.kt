/*
 * Passes each playlist type to bindings.onPlayListType, wrapping that handler as a Function1
 * callback.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.fentatia.player.PlaylistType

internal class PlayListType(private val bindings: Bindings) : Function1<PlaylistType, Unit> {
    override operator fun invoke(playlistType: PlaylistType) {
        bindings.onPlayListType(playlistType)
    }
}
