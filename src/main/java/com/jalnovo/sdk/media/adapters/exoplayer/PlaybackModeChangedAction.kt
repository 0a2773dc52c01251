/*
 * When invoked, sends an immediate user-sampled heartbeat built from the adapter's current
 * metrics, metadata and QoE state, through the listener's heartbeat dispatcher instead of the QoE
 * broadcaster.
 */
package com.jalnovo.sdk.media.adapters.exoplayer

import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.qoe.HeartbeatSampleType
import com.jalnovo.sdk.media.qoe.QOEEventFactory

internal class PlaybackModeChangedAction(
    private val mediaItem: MediaItem,
    private val adapter: ExoPlayerAdapter,
) : () -> Unit {

    override fun invoke() {
        // Without a playback context there is no session id, so nothing is sent.
        val context = mediaItem.playbackContext ?: return

        val heartbeatEventBuilder = adapter.run {
            QOEEventFactory.createHeartbeatEventBuilder(
                playbackSessionId = context.playbackSessionId,
                media = mediaItem,
                playbackMetrics = playbackMetrics,
                meta = qosMetaData,
                networkType = qosNetworkHelperHolder.qosNetworkHelper?.currentNetworkType(),
                qoeStateHolder = exoPlayerListener.qoeStateHolder,
                sampleType = HeartbeatSampleType.user
            )
        }

        adapter.exoPlayerListener.qoeHeartbeatEventDispatcher.dispatch(heartbeatEventBuilder, mediaItem)
    }
}
