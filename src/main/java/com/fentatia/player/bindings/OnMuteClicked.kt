/*
 * Lets Bindings serve as a (Boolean) -> Unit callback by passing each flag unchanged to
 * onMuteClicked.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnMuteClicked(private val bindings: Bindings) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        bindings.onMuteClicked(enabled)
    }
}
