/*
 * Lets Bindings serve as a (Long) -> Unit callback by passing each time unchanged to
 * onAdMaxTimeChanged.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnAdMaxTimeChanged(private val bindings: Bindings) : (Long) -> Unit {
    override fun invoke(time: Long) {
        bindings.onAdMaxTimeChanged(time)
    }
}
