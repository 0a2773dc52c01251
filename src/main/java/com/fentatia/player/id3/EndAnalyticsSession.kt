/*
 * Adapts the argument-free bindings.onEndAnalyticsSession to a Function1 that takes Unit and
 * ignores its input.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings

internal class EndAnalyticsSession(private val bindings: Bindings) : Function1<Unit, Unit> {
    override operator fun invoke(unit: Unit) {
        bindings.onEndAnalyticsSession()
    }
}
