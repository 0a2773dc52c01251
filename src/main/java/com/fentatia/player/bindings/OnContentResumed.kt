/*
 * Lets Bindings serve as a (Long) -> Unit callback by passing each position unchanged to
 * onContentResumed.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnContentResumed(private val bindings: Bindings) : (Long) -> Unit {
    override fun invoke(position: Long) {
        bindings.onContentResumed(position)
    }
}
