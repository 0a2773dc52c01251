/*
 * Lets Bindings serve as an (Int) -> Unit callback by passing each index unchanged to onAdChanged.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnAdChanged(private val bindings: Bindings) : (Int) -> Unit {
    override fun invoke(index: Int) {
        bindings.onAdChanged(index)
    }
}
