/*
 * Lets Bindings serve as a (Long) -> Unit callback by passing each time unchanged to
 * onMaxTimeChanged.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnMaxTimeChanged(private val bindings: Bindings) : (Long) -> Unit {
    override fun invoke(time: Long) {
        bindings.onMaxTimeChanged(time)
    }
}
