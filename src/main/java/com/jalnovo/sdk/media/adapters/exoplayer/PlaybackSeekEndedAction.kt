/*
 * When invoked, reports the end of a seek as a QoE playback event with the seek direction,
 * distance and cause from the event, sent through the adapter's broadcaster.
 */
package com.jalnovo.sdk.media.adapters.exoplayer

import com.jalnovo.sdk.media.qoe.PlaybackActivity
import com.jalnovo.sdk.media.qoe.PlaybackEventData
import com.jalnovo.sdk.media.qoe.QOEEventFactory
import com.jalnovo.sdk.media.qoe.QoEPlaybackMetrics
import com.jalnovo.sdk.media.qoe.player.events.PlaybackSeekEndedEvent

internal class PlaybackSeekEndedAction(
    private val sessionId: String,
    private val adapter: ExoPlayerAdapter,
    private val event: PlaybackSeekEndedEvent
) : () -> Unit {
    override fun invoke() {
        // Unlike the ad actions there is no early return: media and playback context may be null
        // and the event is still sent with the given session id.
        val builder: PlaybackEventData.Builder = QOEEventFactory.createPlaybackEventBuilder(
            playbackSessionId = sessionId,
            playbackActivity = PlaybackActivity.seekEnded,
            media = adapter.exoPlayerListener.media,
            qoePlaybackMetrics = QoEPlaybackMetrics(playbackMetrics = adapter.playbackMetrics),
            playbackContext = adapter.exoPlayerListener.media?.playbackContext,
            meta = adapter.qosMetaData,
            networkType = adapter.qosNetworkHelperHolder.qosNetworkHelper?.currentNetworkType(),
        )
            .playerSeekDirection(event.playerSeekDirection)
            .seekDistance(event.seekDistance)
            .cause(event.cause.toString())

        adapter.qosEventBroadcaster.onQoEEvent(builder)
    }
}
