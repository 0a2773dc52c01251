package com.fentatia.player.exo.text.webvtt

import androidx.media3.common.C
import androidx.media3.common.text.Cue
import androidx.media3.common.util.Util
import com.fentatia.player.exo.text.DSSSubtitle
import com.fentatia.player.subtitle.DSSCue

/**
 * The cues of one WebVTT sample for the JS subtitle renderer. Event times are every cue's start and
 * end, sorted; a cue is active from its start (inclusive) to its end (exclusive). The cues are
 * drawn by the JS renderer from [getDSSCues], so no native cues are handed to the player's own
 * subtitle view.
 */
class DSSWebvttSubtitle(private val cueInfos: List<DSSWebvttCueInfo>) : DSSSubtitle {

    private val eventTimesUs: LongArray = cueInfos
        .flatMap { listOf(it.startTimeUs, it.endTimeUs) }
        .sorted()
        .toLongArray()

    override fun getDSSCues(timeUs: Long): List<DSSCue> =
        cueInfos.filter { it.startTimeUs <= timeUs && timeUs < it.endTimeUs }.map { it.cue }

    override fun getCues(timeUs: Long): MutableList<Cue> = mutableListOf()

    override fun getEventTimeCount(): Int = eventTimesUs.size

    override fun getEventTime(index: Int): Long = eventTimesUs[index]

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val index = Util.binarySearchCeil(eventTimesUs, timeUs, false, false)
        return if (index < eventTimesUs.size) index else C.INDEX_UNSET
    }
}
