/*
 * Tracks which ad period the player is on and passes ad moments to a play state machine and an
 * event sink. onDownstreamFormatChanged records the latest period id. While an ad pod is loading,
 * it also reports that ad's asset. onRenderedFirstFrame checks its own period id against that
 * record, clears the record and emits a first-frame event. The event carries the last video and
 * audio formats seen for the same period. Load errors on ad periods are counted per period, and
 * the state machine hears of a failure only once the count passes the retry limit.
 */
package com.fentatia.player.ads

import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.common.Player

import com.fentatia.player.PlayerEvents

import java.io.IOException

import javax.inject.Provider

import timber.log.Timber

class BtmpAdsAnalyticsListener(
    private val playStateMachine: PlayStateMachine,
    private val assetIndexMap: AssetIndexMap,
    private val playerProvider: Provider<Player>,
    private val events: PlayerEvents,
    configMaxRetryCount: Int? = null
) : BtmpAdsAnalyticsListenerJava() {
    /**
     * Defaults to 3. A period's error is stored while its count is at most this value, so with the
     * default, the fourth consecutive error reaches loadError.
     */
    internal val maxRetryCount = configMaxRetryCount ?: 3
    /**
     * Keyed by the full period id, so each ad in a group keeps its own count.
     */
    internal val adLoadErrorRetryCount = mutableMapOf<MediaSource.MediaPeriodId, Int>()

    /**
     * Written on every downstream format change and reset to null each time evaluateMediaPeriodId
     * runs.
     */
    private var downstreamFormatChangedMediaPeriodId: MediaSource.MediaPeriodId? = null

    /**
     * The format is paired with the period it arrived for, so toMediaPeriodData can discard it
     * when it belongs to another period.
     */
    private var videoFormat: Pair<MediaSource.MediaPeriodId, Format>? = null
    private var audioFormat: Pair<MediaSource.MediaPeriodId, Format>? = null

    override fun onRenderedFirstFrame(
        eventTime: AnalyticsListener.EventTime,
        output: Any,
        renderTimeMs: Long
    ) {
        // Because evaluation also clears the recorded id, a later first frame with no new format
        // change falls back to the event's own id.
        val mediaPeriodId = evaluateMediaPeriodId(eventTime.mediaPeriodId)

        Timber.tag("BtmpAds").d("onRenderedFirstFrame() mediaPeriodId: ${mediaPeriodId.debugLog()}")

        // Any rendered frame resets the retry counts of every period, not just the one that
        // rendered.
        adLoadErrorRetryCount.clear()

        if (mediaPeriodId?.isAd == true) {
            val mediaPeriodData = mediaPeriodId.toMediaPeriodData(videoFormat, audioFormat)
            events.adEvents().renderedFirstFrame(mediaPeriodData)
        }
    }

    override fun onDownstreamFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
        val mediaPeriodId = eventTime.mediaPeriodId
        downstreamFormatChangedMediaPeriodId = mediaPeriodId

        Timber.tag("BtmpAds").d("onDownstreamFormatChanged() mediaPeriodId: ${mediaPeriodId?.debugLog()}")

        // The asset is reported only while the state machine is loading an ad pod, and only when
        // the index map has data for that ad.
        if (mediaPeriodId?.isAd == true && playStateMachine.isLoadingAdPod) {
            val assetData =
                assetIndexMap.getAssetDataFor(
                    mediaPeriodId.adGroupIndex,
                    mediaPeriodId.adIndexInAdGroup
                )

            if (assetData != null) {
                Timber.tag("BtmpAds").d("insertionContent: $assetData")
                playStateMachine.insertionContent(
                    type = assetData.type,
                    adGroupIndex = mediaPeriodId.adGroupIndex,
                    adIndexInAdGroup = mediaPeriodId.adIndexInAdGroup,
                    visuals = assetData.visuals
                )
            }
        }
    }

    // Compares the given mediaPeriodId with the one recorded in onDownstreamFormatChanged().
    // On a mismatch the recorded one is used, if there is one.
    private fun evaluateMediaPeriodId(mediaPeriodId: MediaSource.MediaPeriodId?): MediaSource.MediaPeriodId? {
        val result = if (downstreamFormatChangedMediaPeriodId != mediaPeriodId) {
            Timber.tag("BtmpAds").w(
                """"evaluateMediaPeriodId() mediaPeriodId mismatch
                mediaPeriodId: ${mediaPeriodId.debugLog()}
                downstreamFormatChangedMediaPeriodId: ${downstreamFormatChangedMediaPeriodId.debugLog()}
            """.trimIndent()
            )

            // A recorded id wins over the event's id: recorded ad (1,0) against event ad (1,1)
            // yields (1,0). With nothing recorded, the event's id is kept.
            downstreamFormatChangedMediaPeriodId ?: mediaPeriodId
        } else {
            mediaPeriodId
        }
        downstreamFormatChangedMediaPeriodId = null
        return result
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        Timber.tag("BtmpAds").d("onVideoInputFormatChanged() $format ${eventTime.debugLogMediaPeriod()}}")
        // Formats arriving without a period id leave the previous pair in place.
        eventTime.mediaPeriodId?.let { videoFormat = it to format }
    }

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        Timber.tag("BtmpAds").d("onAudioInputFormatChanged() $format ${eventTime.debugLogMediaPeriod()}}")
        eventTime.mediaPeriodId?.let { audioFormat = it to format }
    }

    private fun MediaSource.MediaPeriodId.toMediaPeriodData(
        videoFormatPair: Pair<MediaSource.MediaPeriodId, Format>?,
        audioFormatPair: Pair<MediaSource.MediaPeriodId, Format>?
    ): MediaPeriodData {
        // If video was recorded for ad (0,1) but this period is ad (0,2), the video format is
        // null.
        val videoFormat = if (videoFormatPair?.first == this) videoFormatPair.second else null
        val audioFormat = if (audioFormatPair?.first == this) audioFormatPair.second else null
        // Anything other than an HLS manifest becomes null here and is passed on as such to
        // playlistVideoRange.
        val currentManifest = playerProvider.get().getCurrentManifest() as? HlsManifest
        return MediaPeriodData(
            adGroupIndex,
            adIndexInAdGroup,
            videoFormat,
            audioFormat,
            currentManifest.playlistVideoRange(videoFormat)
        ).apply {
            Timber.d("toMediaPeriodData() $this")
        }
    }

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // Errors with no period id are ignored entirely.
        val mediaPeriodId = eventTime.mediaPeriodId ?: return

        if (mediaPeriodId.isAd) {
            val assetData = assetIndexMap.getAssetDataFor(mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup)
            // With the default limit, errors one to three are stored. The fourth removes the entry
            // and reports the error, so a fifth error would start again at 1.
            val count = (adLoadErrorRetryCount[mediaPeriodId] ?: 0) + 1

            Timber.tag("BtmpAds").w("Interstitial loadError(${count}): ${eventTime.debugLogMediaPeriod()} $assetData")

            if (count <= maxRetryCount) {
                // Keep track for retry
                adLoadErrorRetryCount[mediaPeriodId] = count
            } else {
                // Stop trying to retry and notify of the error.
                adLoadErrorRetryCount.remove(mediaPeriodId)
                playStateMachine.loadError(
                    mediaPeriodId.adGroupIndex,
                    mediaPeriodId.adIndexInAdGroup,
                    error
                )
            }
        }
    }

    companion object {
        const val DEFAULT_VIDEO_RANGE = "SDR"
    }
}
