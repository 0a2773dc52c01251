/*
 * Receives ExoPlayer analytics callbacks and turns a few of them into SDK reporting. A seek
 * discontinuity is measured from the old and new positions. When the current window is live, it
 * also gets a live-edge direction. It is then sent to listenerQOS as a PlaybackSeekedEventData,
 * but only after primaryListener has finished its first start and holds a playback session id.
 * Video format changes are forwarded to primaryListener, while the remaining callbacks are empty
 * overrides. Seek and video format handling run inside runCatching, so an exception from the
 * player state or either listener is swallowed instead of leaving the callback.
 */
package com.jalnovo.sdk.internal.media.adapters.exoplayer

import androidx.media3.common.AudioAttributes
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

import com.jalnovo.sdk.media.PlaybackSeekedEventData
import com.jalnovo.sdk.media.SeekDirection
import com.jalnovo.sdk.media.adapters.QOSPlaybackEventListener
import com.jalnovo.sdk.media.qoe.dispatchQoXEventWhenAllowed

import java.io.IOException

/**
 * Reads primaryListener's firstStart, media and playbackSessionId when a seek arrives, so
 * primaryListener must already be tracking the current session for seeks to be reported.
 * listenerQOS only receives events and is not otherwise read.
 */
internal class ExoPlayerAnalyticsListener(
    val listenerQOS: QOSPlaybackEventListener,
    val primaryListener: ExoPlayerListener
) : AnalyticsListener {

    /**
     * Used when the user seeks to new location in the content.
     */
    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        @Player.DiscontinuityReason reason: Int,
    ) {
        // Any exception here, including one from looking up the timeline window, is caught and
        // dropped, so it never propagates back to the player.
        runCatching {
            // Only seeks count; any other discontinuity reason, such as a seek adjustment or an
            // automatic transition, sends nothing.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                // If we are starting then ignore the seek until start is complete
                if (!primaryListener.firstStart) {
                    // Signed distance in milliseconds: a jump from 30000 to 45000 gives 15000, and
                    // a jump back from 45000 to 30000 gives -15000.
                    val seekSize = newPosition.positionMs - oldPosition.positionMs
                    // Stays null for windows that are not live, so on-demand seeks carry no
                    // direction.
                    var seekDirection: SeekDirection? = null
                    if (isWindowLive(eventTime)) {
                        // Forward seeks count as toward the live edge, while backward seeks and a
                        // seek to the same position count as away from it. The 30000 to 45000
                        // example on a live window gives toLiveEdge.
                        seekDirection =
                            if (oldPosition.positionMs < (newPosition.positionMs)) SeekDirection.toLiveEdge else SeekDirection.fromLiveEdge
                    }
                    // The event is built inside a block handed to dispatchQoXEventWhenAllowed
                    // together with primaryListener.media, so whether it runs is decided there.
                    dispatchQoXEventWhenAllowed(primaryListener.media) {
                        // Without a playback session id there is no session to attach the seek to,
                        // and the seek is dropped without any event.
                        primaryListener.playbackSessionId?.let { psId ->
                            runCatching {
                                // The inner runCatching keeps a failure in the QoS listener inside
                                // the block instead of letting it propagate into
                                // dispatchQoXEventWhenAllowed. The second argument names the event
                                // class for the listener.
                                listenerQOS.onEvent(
                                    PlaybackSeekedEventData(
                                        psId,
                                        null,
                                        previousPosition = oldPosition.positionMs,
                                        newPosition = newPosition.positionMs,
                                        direction = seekDirection,
                                        seekSize = seekSize
                                    ),
                                    PlaybackSeekedEventData::class.java
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only defers to the interface's default implementation, so playlist metadata is not reported.
     */
    override fun onPlaylistMetadataChanged(eventTime: AnalyticsListener.EventTime, playlistMetadata: MediaMetadata) {
        super.onPlaylistMetadataChanged(eventTime, playlistMetadata)
    }

    /**
     * Forwards the format to primaryListener. The player calls the overload that also receives a
     * DecoderReuseEvaluation, which hands the format on to this one.
     */
    fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format
    ) {
        // Catches anything primaryListener throws while handling the format, so the exception does
        // not leave the player callback.
        runCatching {
            primaryListener.onVideoFormatChanged(format)
        }
    }

    /**
     * Tells whether the window the event belongs to is live, using the timeline captured in the
     * event rather than reading the player again.
     */
    private fun isWindowLive(eventTime: AnalyticsListener.EventTime): Boolean {
        // getWindow fills this fresh Window in place and returns it, so isLive can be read
        // straight off the result.
        val window = Timeline.Window()
        return eventTime.timeline.getWindow(eventTime.currentWindowIndex, window).isLive()
    }

    /**
     * Every override from here to the end has an empty body except the three-argument video format
     * callback, so these player events are accepted and produce no reporting.
     */
    override fun onAudioAttributesChanged(eventTime: AnalyticsListener.EventTime, audioAttributes: AudioAttributes) {
    }

    override fun onAudioCodecError(
        eventTime: AnalyticsListener.EventTime,
        audioCodecError: Exception,
    ) {
    }

    override fun onAudioDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializationDurationMs: Long,
    ) {
    }

    override fun onAudioDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long,
    ) {
    }

    override fun onAudioDecoderReleased(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
    ) {
    }


    override fun onAudioDisabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
    }

    override fun onAudioEnabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
    }


    fun onAudioInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format) {
    }

    /**
     * Audio format changes end here; unlike the video callback, nothing is forwarded to
     * primaryListener.
     */
    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
    }


    override fun onAudioPositionAdvancing(
        eventTime: AnalyticsListener.EventTime,
        playoutStartSystemTimeMs: Long,
    ) {
    }

    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
    }

    override fun onAudioUnderrun(
        eventTime: AnalyticsListener.EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long,
    ) {
    }

    override fun onAvailableCommandsChanged(
        eventTime: AnalyticsListener.EventTime,
        availableCommands: Player.Commands
    ) {
    }

    /**
     * Bandwidth and bitrate estimates are ignored, and no throughput is reported from this
     * listener.
     */
    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long,
    ) {
    }


    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
    }

    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
    }

    override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) {
    }

    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
    }

    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
    }

    override fun onDrmSessionAcquired(
        eventTime: AnalyticsListener.EventTime,
        @DrmSession.State state: Int
    ) {
    }

    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
    }

    override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
    }

    /**
     * Dropped frame counts are ignored here.
     */
    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long,
    ) {
    }

    /**
     * Events are handled one callback at a time rather than from this batched call, which does
     * nothing.
     */
    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
    }

    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
    }

    override fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    ) {
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    override fun onLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
    }

    override fun onMediaItemTransition(
        eventTime: AnalyticsListener.EventTime,
        mediaItem: MediaItem?,
        @Player.MediaItemTransitionReason reason: Int,
    ) {
    }

    override fun onMediaMetadataChanged(eventTime: AnalyticsListener.EventTime, mediaMetadata: MediaMetadata) {
    }


    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
    }

    override fun onPlayWhenReadyChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        @Player.PlayWhenReadyChangeReason reason: Int,
    ) {
    }

    override fun onPlaybackParametersChanged(
        eventTime: AnalyticsListener.EventTime,
        playbackParameters: PlaybackParameters,
    ) {
    }

    /**
     * Buffering, ready and ended state changes are ignored.
     */
    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, @Player.State state: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(
        eventTime: AnalyticsListener.EventTime,
        @Player.PlaybackSuppressionReason playbackSuppressionReason: Int,
    ) {
    }

    /**
     * Playback errors are not reported from this listener.
     */
    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
    }

    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
    }

    override fun onPlayerStateChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        @Player.State playbackState: Int,
    ) {
    }

    /**
     * This two-argument form does nothing; seeks are reported only from the four-argument version
     * that carries the old and new positions.
     */
    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        @Player.DiscontinuityReason reason: Int,
    ) {
    }

    override fun onRenderedFirstFrame(
        eventTime: AnalyticsListener.EventTime,
        output: Any,
        renderTimeMs: Long,
    ) {
    }

    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, @Player.RepeatMode repeatMode: Int) {
    }

    /**
     * Seek start is not reported; a seek is reported only once it produces a position
     * discontinuity.
     */
    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
    }

    override fun onShuffleModeChanged(eventTime: AnalyticsListener.EventTime, shuffleModeEnabled: Boolean) {
    }

    override fun onSkipSilenceEnabledChanged(eventTime: AnalyticsListener.EventTime, skipSilenceEnabled: Boolean) {
    }

    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) {
    }

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, @Player.TimelineChangeReason reason: Int) {
    }

    override fun onUpstreamDiscarded(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {
    }

    override fun onVideoCodecError(
        eventTime: AnalyticsListener.EventTime,
        videoCodecError: Exception,
    ) {
    }

    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializationDurationMs: Long,
    ) {
    }

    /**
     * Both decoder initialization overloads are empty, so decoder timing is not reported.
     */
    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long,
    ) {
    }

    override fun onVideoDecoderReleased(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
    ) {
    }

    override fun onVideoDisabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
    }

    override fun onVideoEnabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
    }

    override fun onVideoFrameProcessingOffset(
        eventTime: AnalyticsListener.EventTime,
        totalProcessingOffsetUs: Long,
        frameCount: Int,
    ) {
    }


    /**
     * The callback the player makes for a new video format; it goes on to the two-argument
     * overload.
     */
    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) = onVideoInputFormatChanged(eventTime, format)

    override fun onVideoSizeChanged(
        eventTime: AnalyticsListener.EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float,
    ) {
    }

    /**
     * Neither video size overload reports anything; only the input format reaches primaryListener.
     */
    override fun onVideoSizeChanged(
        eventTime: AnalyticsListener.EventTime,
        videoSize: VideoSize,
    ) {
    }


    /**
     * Volume changes end here.
     */
    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
    }
}
