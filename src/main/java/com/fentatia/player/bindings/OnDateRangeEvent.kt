package com.fentatia.player.bindings

import com.fentatia.player.daterange.DateRange

internal class OnDateRangeEvent(
    obj: Object) : Function1<List<@JvmSuppressWildcards DateRange>, Unit> {

    private val inner = obj as Bindings

    override fun invoke(dateRanges: List<DateRange>) {
        inner.onDateRangeEvent(dateRanges)
    }
}
