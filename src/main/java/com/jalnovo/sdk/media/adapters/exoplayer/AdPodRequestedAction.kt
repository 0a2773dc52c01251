/*
 * When invoked, reports that an ad pod was requested, as a QoE ad event carrying only the pod
 * placement and the request activity; no pod, slot or media track data is attached.
 */
package com.jalnovo.sdk.media.adapters.exoplayer

import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodRequestedEvent
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.qoe.AdActivity
import com.jalnovo.sdk.media.qoe.PlaybackAdEventData
import com.jalnovo.sdk.media.qoe.QOEEventFactory

internal class AdPodRequestedAction(
    private val mediaItem: MediaItem,
    private val adapter: ExoPlayerAdapter,
    private val requestedEvent: AdPodRequestedEvent,
) : () -> Unit {

    override fun invoke() {
        // Skipped entirely when the media item has no playback context.
        mediaItem.playbackContext?.also { context ->
            val builder: PlaybackAdEventData.Builder = QOEEventFactory.createPlaybackAdEventBuilder(
                media = mediaItem,
                playbackContext = context,
                networkType = adapter.qosNetworkHelperHolder.qosNetworkHelper?.currentNetworkType(),
                adPodPlacement = requestedEvent.adPodPlacement,
                monotonicTimestamp = adapter.monotonicTimestampProviderHolder.monotonicTimestampProvider?.getTimestamp()
            )
                .adActivity(AdActivity.adPodRequested)

            // The broadcaster receives the builder rather than a finished event.
            adapter.qosEventBroadcaster.onQoEEvent(builder)
        }
    }
}
