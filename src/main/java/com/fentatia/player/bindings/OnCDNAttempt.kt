/*
 * Lets Bindings serve as a callback by passing each MutableMap<String, *> as is to onCDNAttempt.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnCDNAttempt(private val bindings: Bindings) : (MutableMap<String, *>) -> Unit {
    override fun invoke(map: MutableMap<String, *>) {
        bindings.onCDNAttempt(map)
    }
}
