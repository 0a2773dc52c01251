/*
 * Wraps a Bindings receiver as a function over a DateRange list, passing each list, including an
 * empty one, unchanged to onDateRangesUpdated.
 */
package com.fentatia.player.bindings

import com.fentatia.player.daterange.DateRange

internal class OnDateRangesUpdated(
    receiver: Object) : Function1<List<DateRange>, Unit> {

    private val inner = receiver as Bindings

    override fun invoke(dateRanges: List<DateRange>) {
        inner.onDateRangesUpdated(dateRanges)
    }
}
