/*
 * Passes each Throwable unchanged to bindings.onSuppressErrorWhenPlayingAd, wrapped as a Function1
 * callback.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings

internal class SuppressErrorWhenPlayingAd(private val bindings: Bindings) : Function1<Throwable, Unit> {
    override operator fun invoke(error: Throwable) {
        bindings.onSuppressErrorWhenPlayingAd(error)
    }
}
