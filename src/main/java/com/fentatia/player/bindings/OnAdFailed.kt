/*
 * Lets Bindings serve as an (AdError) -> Unit callback by passing each AdError unchanged to
 * onAdFailed.
 */
package com.fentatia.player.bindings

import com.fentatia.player.ads.AdError

@Suppress("RemoveExplicitTypeArguments")
internal class OnAdFailed(private val bindings: Bindings) : (AdError) -> Unit {
    override fun invoke(e: AdError) {
        bindings.onAdFailed(e)
    }
}
