package com.fentatia.player.exo

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.fentatia.player.ReturnStrategy
import com.fentatia.player.exo.bandwidthmeter.ChunkDownloadMonitor
import com.fentatia.player.exo.framework.BamLoadControl
import timber.log.Timber

/**
 * The ExoPlayer the engine plays through. It hands every [ExoPlayer] call to the player built from
 * the given parts, and adds what the engine needs on top: the load control's buffering switches,
 * the chunk monitor's bitrates, lifecycle stop/start with a [ReturnStrategy] deciding how playback
 * is prepared again, and seeks that keep clear of the live window's tail edge.
 */
class AnotherExoPlayer private constructor(
    private val exoPlayer: ExoPlayer,
    private val loadControl: BamLoadControl,
    private val downloadMonitor: ChunkDownloadMonitor?,
    private val liveTailEdgeThresholdMs: Long
) : ExoPlayer by exoPlayer {

    constructor(
        context: Context,
        renderersFactory: RenderersFactory,
        trackSelector: TrackSelector,
        loadControl: BamLoadControl,
        bandwidthMeter: BandwidthMeter,
        downloadMonitor: ChunkDownloadMonitor?,
        liveTailEdgeThresholdMs: Long,
        mediaSourceFactory: MediaSource.Factory
    ) : this(
        ExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setBandwidthMeter(bandwidthMeter)
            .setMediaSourceFactory(mediaSourceFactory)
            .build(),
        loadControl,
        downloadMonitor,
        liveTailEdgeThresholdMs
    )

    private var returnStrategy: ReturnStrategy? = null

    /** True while the player is stopped because its screen went to the background. */
    private var stoppedByLifecycle = false

    private val period = Timeline.Period()

    private val methods = object : ReturnStrategy.Methods {
        override fun prepare() {
            exoPlayer.prepare()
        }
    }

    fun setReturnStrategy(returnStrategy: ReturnStrategy?) {
        this.returnStrategy = returnStrategy
    }

    /**
     * Prepares the current media again. A return strategy, when set, decides how (for instance
     * through a new playback session); it may ask for the default (live edge) position first.
     */
    fun reprepare() {
        val strategy = returnStrategy
        if (strategy == null) {
            exoPlayer.prepare()
            return
        }
        if (strategy.shouldResetPosition()) {
            exoPlayer.seekToDefaultPosition()
        }
        strategy.onReprepare(methods)
    }

    /** Stops playback and forgets the media items; the player can be given new media afterwards. */
    fun clear() {
        stoppedByLifecycle = false
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
    }

    /** Prepares again the media that [lifecycleStop] stopped. */
    fun lifecycleStart() {
        if (!stoppedByLifecycle) return
        stoppedByLifecycle = false
        if (exoPlayer.mediaItemCount > 0 && exoPlayer.playbackState == Player.STATE_IDLE) {
            Timber.d("lifecycleStart: preparing the player again")
            reprepare()
        }
    }

    /** Stops loading and decoding while the screen is in the background, keeping the media. */
    fun lifecycleStop() {
        if (exoPlayer.playbackState == Player.STATE_IDLE) return
        stoppedByLifecycle = true
        exoPlayer.stop()
    }

    fun shouldContinueBufferingSegments(shouldContinueLoading: Boolean) {
        loadControl.shouldContinueBufferingSegments(shouldContinueLoading)
    }

    fun shouldContinueBufferingSegments(): Boolean = loadControl.continueLoading

    fun shouldStartPlaybackBeforeUserInteraction(shouldStartPlaybackBeforeUserInteraction: Boolean) {
        loadControl.shouldStartPlaybackBeforeUserInteraction(shouldStartPlaybackBeforeUserInteraction)
    }

    fun shouldSeekToCurrentPositionAfterPausing(): Boolean = loadControl.keepBackBufferToSeekAfterPausing

    /**
     * The position of the ad group being played, in the window's time, or [C.TIME_UNSET] when no
     * ad is playing. A post-roll counts as at the content's end.
     */
    val currentAdGroupPositionMs: Long
        get() {
            if (!exoPlayer.isPlayingAd) return C.TIME_UNSET
            val timeline = exoPlayer.currentTimeline
            if (timeline.isEmpty) return C.TIME_UNSET
            timeline.getPeriod(exoPlayer.currentPeriodIndex, period)
            val adGroupTimeUs = period.getAdGroupTimeUs(exoPlayer.currentAdGroupIndex)
            return if (adGroupTimeUs == C.TIME_END_OF_SOURCE) {
                exoPlayer.contentDuration
            } else {
                Util.usToMs(adGroupTimeUs) + period.positionInWindowMs
            }
        }

    /** The average bitrate of the chunks in the buffer, when the chunk monitor is in use. */
    val bitrateOverBuffer: Long?
        get() = downloadMonitor?.avgBitrate?.get()

    val downloadingBitrate: Long?
        get() = downloadMonitor?.downloadingBitrate

    val historicalBitrate: Long?
        get() = downloadMonitor?.historicalBitrate

    val targetBufferSize: Int
        get() = loadControl.targetBufferSize

    val totalBytesAllocated: Int
        get() = loadControl.totalBytesAllocated

    /**
     * In a live window a seek never lands closer to the window's start (the tail edge, which is
     * about to fall out of the window) than the tail edge threshold.
     */
    override fun seekTo(positionMs: Long) {
        exoPlayer.seekTo(boundToLiveTailEdge(positionMs))
    }

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        exoPlayer.seekTo(mediaItemIndex, boundToLiveTailEdge(positionMs))
    }

    private fun boundToLiveTailEdge(positionMs: Long): Long {
        if (!exoPlayer.isCurrentMediaItemLive || positionMs == C.TIME_UNSET) return positionMs
        if (positionMs >= liveTailEdgeThresholdMs) return positionMs
        val durationMs = exoPlayer.duration
        return if (durationMs != C.TIME_UNSET && liveTailEdgeThresholdMs > durationMs) {
            positionMs
        } else {
            liveTailEdgeThresholdMs
        }
    }

    /** The chunk monitor judges download speed against the playback speed. */
    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) {
        downloadMonitor?.playbackSpeed = playbackParameters.speed
        exoPlayer.playbackParameters = playbackParameters
    }

    override fun setPlaybackSpeed(speed: Float) {
        downloadMonitor?.playbackSpeed = speed
        exoPlayer.setPlaybackSpeed(speed)
    }

    override fun release() {
        stoppedByLifecycle = false
        returnStrategy = null
        exoPlayer.release()
    }
}
