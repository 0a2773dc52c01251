package com.jalnovo.sdk.media.adapters.exoplayer

import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.qoe.HeartbeatSampleType
import com.jalnovo.sdk.media.qoe.QOEEventFactory

internal class PlaybackModeChangedAction(
    private val mediaItem: MediaItem,
    private val adapter: ExoPlayerAdapter,
) : () -> Unit {

    override fun invoke() {
        // Nothing is dispatched without a playback context. The session id comes from that
        // context.
        val context = mediaItem.playbackContext ?: return

        val heartbeatEventBuilder = adapter.run {
            QOEEventFactory.createHeartbeatEventBuilder(
                sessionId = context.playbackSessionId,
                currentMedia = mediaItem,
                playbackMetrics = playbackMetrics,
                qosMetaData = qosMetaData,
                currentNetwork = qosNetworkHelperHolder.qosNetworkHelper?.currentNetworkType(),
                qoeState = exoPlayerListener.qoeStateHolder,
                heartbeatSampleType = HeartbeatSampleType.user
            )
        }

        // Goes through the heartbeat dispatcher as a user-sampled heartbeat, not through the QoE
        // broadcaster.
        adapter.exoPlayerListener.qoeHeartbeatEventDispatcher.dispatch(heartbeatEventBuilder, mediaItem)
    }
}
