/*
 * Lets Bindings serve as an (AdEvents.ScrubResult) -> Unit callback; each result goes unchanged to
 * onScrubResult.
 */
package com.fentatia.player.bindings

import com.fentatia.player.ads.AdEvents

@Suppress("RemoveExplicitTypeArguments")
internal class OnScrubResult(private val bindings: Bindings) : (AdEvents.ScrubResult) -> Unit {
    override fun invoke(result: AdEvents.ScrubResult) {
        bindings.onScrubResult(result)
    }
}
