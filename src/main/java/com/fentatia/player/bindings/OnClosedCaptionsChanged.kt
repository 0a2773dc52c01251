/*
 * Lets Bindings serve as a (Boolean) -> Unit callback by passing each flag unchanged to
 * onClosedCaptionsChanged.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnClosedCaptionsChanged(private val bindings: Bindings) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        bindings.onClosedCaptionsChanged(enabled)
    }
}
