package com.fentatia.player.event

/**
 * The window in which the up-next prompt is offered: it opens at [startTimeMillis] (content
 * position) and lasts [durationMillis]. The default, empty schedule offers nothing; it is what
 * the player emits when new media starts.
 */
data class Schedule(
    val startTimeMillis: Long = 0L,
    val durationMillis: Long = 0L
) {
    /** The content position at which the window closes. */
    val endTimeMillis: Long
        get() = startTimeMillis + durationMillis

    /** True for a schedule that opens a real window. */
    fun isValid(): Boolean = startTimeMillis >= 0 && durationMillis > 0
}
