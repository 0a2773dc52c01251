/*
 * Lets Bindings serve as a (Boolean) -> Unit callback by passing each flag unchanged to
 * onFullScreenClicked.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnFullScreenClicked(private val bindings: Bindings) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        bindings.onFullScreenClicked(enabled)
    }
}
