/*
 * When invoked, reports the start of a seek as a QoE playback event through the adapter's
 * broadcaster; it matches the seek ended action but also records the seek size.
 */
package com.jalnovo.sdk.media.adapters.exoplayer

import com.jalnovo.sdk.media.qoe.PlaybackActivity
import com.jalnovo.sdk.media.qoe.PlaybackEventData
import com.jalnovo.sdk.media.qoe.QOEEventFactory
import com.jalnovo.sdk.media.qoe.QoEPlaybackMetrics
import com.jalnovo.sdk.media.qoe.player.events.PlaybackSeekStartedEvent

internal class PlaybackSeekStartedAction(
    private val sessionId: String,
    private val adapter: ExoPlayerAdapter,
    private val event: PlaybackSeekStartedEvent
) : () -> Unit {
    override fun invoke() {
        // Metrics are wrapped fresh from the adapter at invoke time, and a missing media item
        // leaves media and playback context null without stopping the send.
        val builder: PlaybackEventData.Builder = QOEEventFactory.createPlaybackEventBuilder(
            playbackSessionId = sessionId,
            playbackActivity = PlaybackActivity.seekStarted,
            media = adapter.exoPlayerListener.media,
            qoePlaybackMetrics = QoEPlaybackMetrics(playbackMetrics = adapter.playbackMetrics),
            playbackContext = adapter.exoPlayerListener.media?.playbackContext,
            meta = adapter.qosMetaData,
            networkType = adapter.qosNetworkHelperHolder.qosNetworkHelper?.currentNetworkType(),
        )
            .playerSeekDirection(event.playerSeekDirection)
            .seekDistance(event.seekDistance)
            .seekSize(event.seekSize)
            .cause(event.cause.toString())

        adapter.qosEventBroadcaster.onQoEEvent(builder)
    }
}
