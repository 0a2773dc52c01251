package com.fentatia.player.bindings

import com.fentatia.player.daterange.DateRange

/**
 * The same list reference is passed on, and nothing here copies or filters it.
 */
internal class OnDateRangesUpdated(
    obj: Object) : Function1<List<DateRange>, Unit> {

    private val inner = obj as Bindings

    override fun invoke(dateRanges: List<DateRange>) {
        inner.onDateRangesUpdated(dateRanges)
    }
}
