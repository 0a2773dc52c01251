package com.fentatia.player.delegates

import com.fentatia.player.event.SkipViewSchedule

internal val Map.Entry<Int, List<SkipViewSchedule>>.viewId: Int
    get() = key

internal val Map.Entry<Int, List<SkipViewSchedule>>.schedules: List<SkipViewSchedule>
    get() = value

/**
 * Schedules sharing a skipViewId go into one list in input order; empty input yields an empty map.
 */
internal fun List<SkipViewSchedule>.groupByViewId(): MutableMap<Int, List<SkipViewSchedule>> {
    return this.groupBy { it.skipViewId }.toMutableMap()
}
