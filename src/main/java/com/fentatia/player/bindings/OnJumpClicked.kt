/*
 * Lets Bindings serve as an (Int) -> Unit callback by passing each amount unchanged to
 * onJumpClicked.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnJumpClicked(private val bindings: Bindings) : (Int) -> Unit {
    override fun invoke(amount: Int) {
        bindings.onJumpClicked(amount)
    }
}
