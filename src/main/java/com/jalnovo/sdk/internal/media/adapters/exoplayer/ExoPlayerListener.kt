package com.jalnovo.sdk.internal.media.adapters.exoplayer

import androidx.media3.common.Format
import androidx.media3.common.Player

import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.adapters.PlaybackMetricsProvider
import com.jalnovo.sdk.media.adapters.PlayerAdapter
import com.jalnovo.sdk.media.adapters.QOSPlaybackEventListener
import com.jalnovo.sdk.media.adapters.AbstractPlayerAdapter
import com.jalnovo.sdk.media.qoe.HeartbeatSampleType
import com.jalnovo.sdk.media.qoe.PlaybackActivity
import com.jalnovo.sdk.media.qoe.PlaybackEventData
import com.jalnovo.sdk.media.qoe.QOEEventFactory
import com.jalnovo.sdk.media.qoe.QOEHeartbeatEventDispatcher
import com.jalnovo.sdk.media.qoe.QOEStateHolder
import com.jalnovo.sdk.media.qoe.QoEPlaybackMetrics
import com.jalnovo.sdk.media.qoe.dispatchQoXEventWhenAllowed

/**
 * The player listener of an ExoPlayerAdapter. It keeps the media item being played, whether
 * playback has started yet, and the QoE state of the session, and posts the QoE playback and
 * heartbeat events built from them to [listenerQOS].
 */
class ExoPlayerListener internal constructor(
    val playbackMetricsProvider: PlaybackMetricsProvider,
    val listenerQOS: QOSPlaybackEventListener,
    private val qosMetaData: () -> AbstractPlayerAdapter.QosMetadata?,
    private val qosNetworkHelperHolder: PlayerAdapter.QosNetworkHelperHolder,
    internal val qoeStateHolder: QOEStateHolder = QOEStateHolder()
) : Player.Listener {

    internal val qoeHeartbeatEventDispatcher = QOEHeartbeatEventDispatcher(listenerQOS, qoeStateHolder)

    private var currentMedia: MediaItem? = null

    /** The media item being played, or null before one is set. */
    val media: MediaItem?
        get() = currentMedia

    /** The session id of the media's playback context; null without media or context. */
    val playbackSessionId: String?
        get() = currentMedia?.playbackContext?.playbackSessionId

    /**
     * True from a new media item until the player first plays it. Seeks and pauses before then
     * belong to the start and are not reported.
     */
    var firstStart: Boolean = true
        private set

    /** When true, pauses and resumes are reported by the player's owner, not by this listener. */
    private var skipPauseResumeEvents = false

    fun setSkipPauseResumeEvents(skip: Boolean) {
        skipPauseResumeEvents = skip
    }

    /** A new media item starts a new session: the start and the QoE state begin afresh. */
    fun setMedia(mediaItem: MediaItem?) {
        currentMedia = mediaItem
        firstStart = true
        qoeHeartbeatEventDispatcher.reset()
    }

    /** Records the highest video bitrate played in the session. */
    fun onVideoFormatChanged(format: Format) {
        if (format.bitrate != Format.NO_VALUE) {
            qoeStateHolder.setMaxAttainedBitrate(format.bitrate)
        }
    }

    /**
     * Builds a playback event for [playbackActivity], lets [customize] fill in the rest, and sends
     * it. With a [heartbeatSampleType], a heartbeat of that sample type follows it.
     */
    fun postQoePlaybackEvent(
        playbackActivity: PlaybackActivity,
        heartbeatSampleType: HeartbeatSampleType?,
        customize: (PlaybackEventData.Builder) -> Unit
    ) {
        val mediaItem = currentMedia
        val sessionId = playbackSessionId ?: return
        val metrics = playbackMetricsProvider.playbackMetrics
        val networkType = qosNetworkHelperHolder.qosNetworkHelper?.currentNetworkType()
        val builder = QOEEventFactory.createPlaybackEventBuilder(
            playbackSessionId = sessionId,
            playbackActivity = playbackActivity,
            media = mediaItem,
            qoePlaybackMetrics = QoEPlaybackMetrics(metrics),
            playbackContext = mediaItem?.playbackContext,
            meta = qosMetaData(),
            networkType = networkType
        )
        customize(builder)
        dispatchQoXEventWhenAllowed(mediaItem) { listenerQOS.onQoEEvent(builder) }
        if (heartbeatSampleType != null && mediaItem != null) {
            val heartbeat = QOEEventFactory.createHeartbeatEventBuilder(
                playbackSessionId = sessionId,
                media = mediaItem,
                playbackMetrics = metrics,
                meta = qosMetaData(),
                networkType = networkType,
                qoeStateHolder = qoeStateHolder,
                sampleType = heartbeatSampleType
            )
            qoeHeartbeatEventDispatcher.dispatch(heartbeat, mediaItem)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) firstStart = false
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (firstStart || skipPauseResumeEvents) return
        if (playWhenReady) {
            postQoePlaybackEvent(PlaybackActivity.resumed, HeartbeatSampleType.periodic) {}
        } else {
            postQoePlaybackEvent(PlaybackActivity.paused, HeartbeatSampleType.state) {}
        }
    }
}
