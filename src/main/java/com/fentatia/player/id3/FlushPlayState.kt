/*
 * Adapts bindings.onFlushPlayState to a Function1 over Unit; the Unit argument is discarded.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings

internal class FlushPlayState(private val bindings: Bindings) : Function1<Unit, Unit> {
    override operator fun invoke(unit: Unit) {
        bindings.onFlushPlayState()
    }
}
