/*
 * Lets Bindings serve as an (Int) -> Unit callback by passing each index unchanged to
 * adGroupSkipped.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class AdGroupSkipped(private val bindings: Bindings) : (Int) -> Unit {
    override fun invoke(index: Int) {
        bindings.adGroupSkipped(index)
    }
}
