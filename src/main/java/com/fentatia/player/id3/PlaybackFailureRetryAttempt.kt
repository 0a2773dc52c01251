/*
 * Turns the argument-free bindings.onPlaybackFailureRetryAttempt into a Function1 over Unit,
 * discarding the Unit input.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings

internal class PlaybackFailureRetryAttempt(private val bindings: Bindings) : Function1<Unit, Unit> {
    override operator fun invoke(unit: Unit) {
        bindings.onPlaybackFailureRetryAttempt()
    }
}
