/*
 * Wraps a Bindings receiver as a function over a Segment list, forwarding each list of gaps
 * unchanged to onExpectedGapsChanged without filtering.
 */
package com.fentatia.player.bindings

import com.fentatia.player.util.Segment

internal class OnExpectedGapsChanged(
    receiver: Object) : Function1<List<Segment>, Unit> {

    private val inner = receiver as Bindings
    override fun invoke(gaps: List<Segment>) {
        inner.onExpectedGapsChanged(gaps)
    }
}
