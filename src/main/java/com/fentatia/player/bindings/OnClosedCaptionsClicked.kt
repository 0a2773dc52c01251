/*
 * Lets Bindings serve as a (Boolean) -> Unit callback by passing each flag unchanged to
 * onClosedCaptionsClicked.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnClosedCaptionsClicked(private val bindings: Bindings) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        bindings.onClosedCaptionsClicked(enabled)
    }
}
