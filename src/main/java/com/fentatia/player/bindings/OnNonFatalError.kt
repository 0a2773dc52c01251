/*
 * Lets Bindings serve as a (Throwable) -> Unit callback by passing each error unchanged to
 * onNonFatalError.
 */
package com.fentatia.player.bindings

@Suppress("RemoveExplicitTypeArguments")
internal class OnNonFatalError(private val bindings: Bindings) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        bindings.onNonFatalError(e)
    }
}
