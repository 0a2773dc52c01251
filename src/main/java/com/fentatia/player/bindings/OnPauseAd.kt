/*
 * Lets Bindings serve as an (InsertionState) -> Unit callback; each call drops the state and runs
 * onPauseAd with no arguments.
 */
package com.fentatia.player.bindings

import com.fentatia.player.ads.state.InsertionState

@Suppress("RemoveExplicitTypeArguments")
internal class OnPauseAd(private val bindings: Bindings) : (InsertionState) -> Unit {
    override fun invoke(state: InsertionState) {
        bindings.onPauseAd()
    }
}
