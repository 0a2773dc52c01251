package com.fentatia.player.event

/**
 * Shows the skip view [skipViewId] from [startTimeMillis] until [skipPointMillis] (content
 * positions); choosing skip seeks just past [skipPointMillis].
 */
data class SkipViewSchedule(
    val skipViewId: Int,
    val startTimeMillis: Long,
    val skipPointMillis: Long
) {
    /** A schedule is usable only when its window starts at or after 0 and ends after it starts. */
    fun isValid(): Boolean = startTimeMillis >= 0 && skipPointMillis > startTimeMillis
}
