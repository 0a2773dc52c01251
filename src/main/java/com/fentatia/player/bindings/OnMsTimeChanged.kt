/*
 * Lets Bindings serve as a (Long) -> Unit callback by passing each time unchanged to
 * onMsTimeChanged.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnMsTimeChanged(private val bindings: Bindings) : (Long) -> Unit {
    override fun invoke(time: Long) {
        bindings.onMsTimeChanged(time)
    }
}
