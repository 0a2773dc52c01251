/*
 * Lets Bindings serve as a (Long) -> Unit callback by passing each time unchanged to
 * onAdTimeChanged.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnAdTimeChanged(private val bindings: Bindings) : (Long) -> Unit {
    override fun invoke(time: Long) {
        bindings.onAdTimeChanged(time)
    }
}
