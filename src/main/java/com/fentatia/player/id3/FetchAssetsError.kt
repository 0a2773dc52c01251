/*
 * Forwards the Long error value to bindings.onFetchAssetsError as a Function1 callback.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings

internal class FetchAssetsError(private val bindings: Bindings) : Function1<Long, Unit> {
    override operator fun invoke(errorValue: Long) {
        bindings.onFetchAssetsError(errorValue)
    }
}
