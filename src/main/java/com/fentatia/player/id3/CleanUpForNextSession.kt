/*
 * Hands the playback context to bindings.onCleanUpForNextSession; as a Function1, it can be passed
 * wherever such a callback fits.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.fentatia.player.analytics.PlayerPlaybackContext

internal class CleanUpForNextSession(private val bindings: Bindings) : Function1<PlayerPlaybackContext, Unit> {
    override operator fun invoke(playerPlaybackContext: PlayerPlaybackContext) {
        bindings.onCleanUpForNextSession(playerPlaybackContext)
    }
}
