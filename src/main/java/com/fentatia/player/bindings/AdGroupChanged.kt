/*
 * Lets Bindings serve as an (Int) -> Unit callback by passing each index unchanged to
 * adGroupChanged.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class AdGroupChanged(private val bindings: Bindings) : (Int) -> Unit {
    override fun invoke(index: Int) {
        bindings.adGroupChanged(index)
    }
}
