package com.fentatia.player.event

/**
 * Shows the skip view [skipViewId] from [startTimeMillis] until [skipPointMillis] (content
 * positions); choosing skip seeks just past [skipPointMillis]. Without the player controls the
 * view shows only for [durationMillis] from the start (by default the whole window).
 */
data class SkipViewSchedule(
    val skipViewId: Int,
    val startTimeMillis: Long,
    val skipPointMillis: Long,
    val durationMillis: Long = skipPointMillis - startTimeMillis
) {
    /** A schedule is usable only when its window starts at or after 0 and ends after it starts. */
    fun isValid(): Boolean = startTimeMillis >= 0 && skipPointMillis > startTimeMillis

    /** Whether [timeInMilliseconds] lies between the start and the skip point, both included. */
    fun isWithinScheduleStartAndSkipPoint(timeInMilliseconds: Long): Boolean =
        timeInMilliseconds in startTimeMillis..skipPointMillis

    /**
     * Whether [timeInMilliseconds] lies within [durationMillis] from the start (both ends included)
     * and not past the skip point.
     */
    fun isWithinScheduleStartAndDuration(timeInMilliseconds: Long): Boolean =
        timeInMilliseconds in startTimeMillis..minOf(startTimeMillis + durationMillis, skipPointMillis)
}
