/*
 * Forwards ExoPlayer analytics callbacks to PlayerEvents, turning format and track changes into
 * track-list and frame-rate events. onTracksChanged builds a fresh TrackList from the track
 * selector's current selection and stores it. Later audio or video input format changes patch that
 * stored list and re-emit it. Frame rate is tracked separately in lastFrameRate, so only actual
 * changes are reported.
 */
package com.fentatia.player.exo.framework

import androidx.annotation.VisibleForTesting
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener

import com.fentatia.player.PlayerEvents
import com.fentatia.player.exo.trackselector.BamTrackSelector
import com.fentatia.player.tracks.TrackFactory
import com.fentatia.player.tracks.TrackList

@Suppress("UnusedPrivateProperty", "EmptyFunctionBlock")
class EventObserver(
    private val events: PlayerEvents,
    private val trackFactory: TrackFactory,
    private val trackSelector: BamTrackSelector,
) : AnalyticsListener {
    /**
     * Null until onTracksChanged first sees a non-empty selection, and format changes before then
     * are ignored.
     */
    @VisibleForTesting
    internal var trackList: TrackList? = null

    @VisibleForTesting
    internal var lastFrameRate: Double = UNSET

    override fun onVideoFrameProcessingOffset(
        eventTime: AnalyticsListener.EventTime,
        totalProcessingOffsetUs: Long,
        frameCount: Int,
    ) {
        events.debugEvents().videoFrameProcessingOffset("vfpOffset: $totalProcessingOffsetUs ($frameCount)")
    }

    override fun onVideoInputFormatChanged(
        et: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        // The frame rate is checked before the track update, so onFrameRateChange fires ahead of
        // any newSelectedTracks caused by the same format.
        checkFrameRate(format.frameRate.toDouble())
        checkFormatAndEmitIfChange(format)
    }

    override fun onAudioInputFormatChanged(
        et: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        checkFormatAndEmitIfChange(format)
    }

    override fun onTracksChanged(et: AnalyticsListener.EventTime, t: Tracks) {
        val selectedTracks = trackSelector.selectedTracks
        val trackCollection = selectedTracks.map { trackFactory.fromFormat(it) }
        // An empty selection keeps the previous list and emits nothing.
        if (trackCollection.isNotEmpty()) {
            val newList = TrackList(trackCollection)
            events.newSelectedTracks(newList)
            trackList = newList
        }
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        events.positionDiscontinuity(oldPosition, newPosition, reason)
    }

    private fun checkFrameRate(frameRate: Double) {
        // Format.NO_VALUE (-1) converts to -1.0, which equals UNSET, so formats without a frame
        // rate are skipped. For example, 24.0 after UNSET emits once, and a repeated 24.0 emits
        // nothing.
        if (lastFrameRate != frameRate && frameRate != UNSET) {
            lastFrameRate = frameRate
            events.onFrameRateChange(frameRate)
        }
    }

    // Replaces the matching track in the current list and re-emits it when the input format is new
    private fun checkFormatAndEmitIfChange(format: Format) {
        val newTrack = trackFactory.fromFormat(format)
        // A null list yields null rather than false, so nothing is replaced or emitted.
        if (trackList?.contains(newTrack) == false) {
            trackList?.replaceTrack(newTrack)
            trackList?.let { events.newSelectedTracks(it) }
        }
    }

    companion object {
        const val UNSET = -1.0
    }
}
