/*
 * Extends the media3 Subtitle contract with a lookup of DSSCue objects for a given time, alongside
 * the standard Cue list.
 */
package com.fentatia.player.exo.text

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.Subtitle

import com.fentatia.player.subtitle.DSSCue

interface DSSSubtitle : Subtitle {
    fun getDSSCues(timeUs: Long): List<DSSCue>

    override fun getCues(timeUs: Long): MutableList<Cue>

    override fun getEventTimeCount(): Int

    override fun getEventTime(index: Int): Long

    override fun getNextEventTimeIndex(timeUs: Long): Int
}
