/*
 * Timeline span given by start and duration in milliseconds, flagged as a gap.
 */
package com.fentatia.player.util

data class Segment(val startTimeMs: Long, val durationMs: Long, val isGap: Boolean)
