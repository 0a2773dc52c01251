/*
 * Wraps a Bindings receiver as an Int-to-Unit function that passes each progress value to
 * onPercentageComplete without range checks.
 */
package com.fentatia.player.bindings

internal class OnPercentageComplete(receiver: Object) : Function1<Int, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(progress: Int) {
        inner.onPercentageComplete(progress)
    }

}
