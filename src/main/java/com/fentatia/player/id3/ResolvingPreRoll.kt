/*
 * Adapts the argument-free bindings.onResolvingPreRoll to a Function1 over Unit, ignoring the
 * input.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings

internal class ResolvingPreRoll(private val bindings: Bindings) : Function1<Unit, Unit> {
    override operator fun invoke(unit: Unit) {
        bindings.onResolvingPreRoll()
    }
}
