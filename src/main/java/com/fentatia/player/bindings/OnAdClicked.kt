/*
 * Lets Bindings serve as a (String) -> Unit callback by passing each string unchanged to
 * onAdClicked.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnAdClicked(private val bindings: Bindings) : (String) -> Unit {
    override fun invoke(s: String) {
        bindings.onAdClicked(s)
    }
}
