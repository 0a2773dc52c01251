/*
 * Holds one decoded DSSSubtitle in a pooled decoder output buffer and shifts all its times by an
 * offset. setContent must run first: every query reads the stored subtitle through checkNotNull,
 * so calls before setContent or after clear fail. getCues also needs setPlayerEvents to have been
 * called, because it pushes the DSSCue list for the same time to PlayerEvents before returning the
 * standard cues.
 */
package com.fentatia.player.exo.text

import androidx.media3.common.text.Cue
import androidx.media3.common.util.Assertions
import androidx.media3.decoder.DecoderOutputBuffer
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleOutputBuffer

import com.fentatia.player.PlayerEvents

class DSSSubtitleOutputBuffer(
    private val owner: DecoderOutputBuffer.Owner<DSSSubtitleOutputBuffer>
) : SubtitleOutputBuffer() {
    private var subtitle: DSSSubtitle? = null

    private var subsampleOffsetUs: Long = 0
    private var playerEvents: PlayerEvents? = null

    /**
     * @throws IllegalArgumentException if subtitle is not a [DSSSubtitle]
     */
    override fun setContent(timeUs: Long, subtitle: Subtitle, subsampleOffsetUs: Long) {
        if (subtitle !is DSSSubtitle) throw IllegalArgumentException("DSSSubtitle expected")

        this.subtitle = subtitle
        this.timeUs = timeUs
        // Long.MAX_VALUE means no offset was given, so times become relative to timeUs itself;
        // timeUs 5_000_000 with MAX_VALUE gives an offset of 5_000_000.
        this.subsampleOffsetUs = if (subsampleOffsetUs != Long.MAX_VALUE) subsampleOffsetUs else timeUs
    }

    fun setPlayerEvents(playerEvents: PlayerEvents) {
        this.playerEvents = playerEvents
    }

    override fun getEventTimeCount(): Int {
        return Assertions.checkNotNull(subtitle).getEventTimeCount()
    }

    override fun getEventTime(index: Int): Long {
        // Stored event times are relative to the offset, so reading adds it and lookups subtract
        // it; with an offset of 2s, a stored 1s reads as 3s.
        return Assertions.checkNotNull(subtitle).getEventTime(index) + this.subsampleOffsetUs
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        return Assertions.checkNotNull(subtitle).getNextEventTimeIndex(timeUs - this.subsampleOffsetUs)
    }

    override fun getCues(timeUs: Long): List<Cue> {
        val dssCueList = Assertions.checkNotNull(subtitle).getDSSCues(timeUs - this.subsampleOffsetUs)
        playerEvents!!.dssSubtitleCue(dssCueList)
        return Assertions.checkNotNull(subtitle).getCues(timeUs - subsampleOffsetUs)!!
    }

    override fun clear() {
        super.clear()
        subtitle = null
    }

    override fun release() {
        // Hands this buffer back to its owner's pool rather than discarding it.
        owner.releaseOutputBuffer(this)
    }
}
