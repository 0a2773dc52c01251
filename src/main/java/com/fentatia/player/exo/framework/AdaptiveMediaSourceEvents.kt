/*
 * Translates Media3 media source load and format callbacks into the player's own
 * MediaSourceEvents. Each Media3 Format becomes a Track through TrackFactory, and each
 * selection-reason constant becomes a Reason. Every callback that reports a track drops events
 * whose MediaLoadData has no track format. Load starts also pass the chunk's media duration to the
 * optional ChunkDownloadMonitor before the event is sent. Load errors from ad periods are
 * discarded.
 */
package com.fentatia.player.exo.framework

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.fentatia.player.PlayerEvents
import com.fentatia.player.exo.bandwidthmeter.ChunkDownloadMonitor
import com.fentatia.player.player.tracks.MediaSourceEvents
import com.fentatia.player.tracks.Track
import com.fentatia.player.tracks.TrackFactory
import java.io.IOException
import timber.log.Timber

/**
 * Holds no state beyond its constructor dependencies, and the monitor may be null.
 */
class AdaptiveMediaSourceEvents(
    private val events: PlayerEvents,
    private val trackFactory: TrackFactory,
    private val chunkDownloadMonitor: ChunkDownloadMonitor?
) : MediaSourceEventListener {

    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        retryCount: Int
    ) {
        // Loads that are not tied to one format have no trackFormat and are not reported.
        val trackFormat = mediaLoadData.trackFormat ?: return
        // The reported duration is media end minus media start in milliseconds, keyed by the
        // load's DataSpec. A chunk spanning 4000 to 10000 ms adds 6000. This is skipped when no
        // monitor is supplied.
        chunkDownloadMonitor?.addDuration(
            loadEventInfo.dataSpec,
            mediaLoadData.mediaEndTimeMs - mediaLoadData.mediaStartTimeMs
        )
        events.mediaSourceEvents.startedLoadingNewTrack(
            getTrack(trackFormat),
            convertExoReasonToBamReason(mediaLoadData.trackSelectionReason)
        )
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        val trackFormat = mediaLoadData.trackFormat ?: return
        events.mediaSourceEvents.completeLoadingNewTrack(
            getTrack(trackFormat),
            convertExoReasonToBamReason(mediaLoadData.trackSelectionReason)
        )
    }

    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        val trackFormat = mediaLoadData.trackFormat ?: return
        events.mediaSourceEvents.canceledLoadingNewTrack(
            getTrack(trackFormat),
            convertExoReasonToBamReason(mediaLoadData.trackSelectionReason)
        )
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val trackFormat = mediaLoadData.trackFormat ?: return
        // The format check runs first, so an ad load with no format also returns early.
        // wasCanceled is not consulted.
        if (mediaPeriodId?.isAd() == true) {
            // ignore errors when loading ad segments
            return
        }
        events.mediaSourceEvents.errorLoadingNewTrack(
            getTrack(trackFormat),
            convertExoReasonToBamReason(mediaLoadData.trackSelectionReason)
        )
    }

    override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        mediaLoadData: MediaLoadData
    ) {
        val trackFormat = mediaLoadData.trackFormat ?: return
        events.mediaSourceEvents.trackFormatChanged(
            getTrack(trackFormat),
            convertExoReasonToBamReason(mediaLoadData.trackSelectionReason)
        )
    }

    override fun onUpstreamDiscarded(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId,
        mediaLoadData: MediaLoadData
    ) {
        // Discarded upstream data is only logged at debug level and is not forwarded to the player
        // events.
        Timber.d("onUpstreamDiscarded")
    }

    private fun getTrack(trackFormat: Format): Track {
        return trackFactory.fromFormat(trackFormat)
    }

    /**
     * Maps Media3 selection-reason constants to Reason. Any other value, including
     * SELECTION_REASON_UNKNOWN and custom reasons, becomes Unknown. For example,
     * C.SELECTION_REASON_ADAPTIVE gives Adaptive.
     */
    private fun convertExoReasonToBamReason(reason: Int): MediaSourceEvents.Reason {
        return when (reason) {
            C.SELECTION_REASON_INITIAL -> MediaSourceEvents.Reason.Initial
            C.SELECTION_REASON_MANUAL -> MediaSourceEvents.Reason.Manual
            C.SELECTION_REASON_ADAPTIVE -> MediaSourceEvents.Reason.Adaptive
            C.SELECTION_REASON_TRICK_PLAY -> MediaSourceEvents.Reason.TrickPlay
            else -> MediaSourceEvents.Reason.Unknown
        }
    }
}
