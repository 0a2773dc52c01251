/*
 * Lets Bindings serve as a (ScrollEvent) -> Unit callback; each event goes unchanged to
 * onScrollXEvent.
 */
package com.fentatia.player.bindings

import com.fentatia.player.util.ScrollEvent

@Suppress("RemoveExplicitTypeArguments")
internal class OnScrollXEvent(private val bindings: Bindings) : (ScrollEvent) -> Unit {
    override fun invoke(event: ScrollEvent) {
        bindings.onScrollXEvent(event)
    }
}
