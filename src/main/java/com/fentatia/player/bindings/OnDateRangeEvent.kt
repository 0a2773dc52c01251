/*
 * Wraps a Bindings receiver as a function over a DateRange list, forwarding it unchanged to
 * onDateRangeEvent.
 */
package com.fentatia.player.bindings

import com.fentatia.player.daterange.DateRange

internal class OnDateRangeEvent(
    receiver: Object) : Function1<List<@JvmSuppressWildcards DateRange>, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(dateRanges: List<DateRange>) {
        inner.onDateRangeEvent(dateRanges)
    }
}
