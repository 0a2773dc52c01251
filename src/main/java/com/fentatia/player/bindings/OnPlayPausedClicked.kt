/*
 * Lets Bindings serve as a (Boolean) -> Unit callback by passing each flag unchanged to
 * onPlayPausedClicked.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnPlayPausedClicked(private val bindings: Bindings) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        bindings.onPlayPausedClicked(enabled)
    }
}
