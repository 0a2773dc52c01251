/*
 * Lets Bindings serve as a callback on a Pair of a DateTime and a DateRange list. The whole pair
 * goes to onDateRangesRetrieved without being split.
 */
package com.fentatia.player.bindings

import com.jalvivik.androidmediaplugin.data.DateRange
import org.joda.time.DateTime
import kotlin.Pair

@Suppress("RemoveExplicitTypeArguments")
internal class OnDateRangesRetrieved(private val bindings: Bindings) : (Pair<DateTime, List<DateRange>>) -> Unit {
    override fun invoke(pair: Pair<DateTime, List<DateRange>>) {
        bindings.onDateRangesRetrieved(pair)
    }
}
