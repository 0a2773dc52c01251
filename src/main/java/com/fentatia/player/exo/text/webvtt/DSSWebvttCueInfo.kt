/*
 * Pairs a built DSSCue with its start and end times in microseconds.
 */
package com.fentatia.player.exo.text.webvtt

import com.fentatia.player.subtitle.DSSCue

data class DSSWebvttCueInfo(
    val cue: DSSCue,
    val startTimeUs: Long,
    val endTimeUs: Long
)
