/*
 * When invoked, turns an ad playback ended event into a QoE ad event and passes it to the
 * adapter's broadcaster. The media item, adapter and event are fixed at construction, while
 * network type and timestamp are read only when invoke runs.
 */
package com.jalnovo.sdk.media.adapters.exoplayer

import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPlaybackEndedEvent
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.qoe.AdActivity
import com.jalnovo.sdk.media.qoe.PlaybackAdEventData
import com.jalnovo.sdk.media.qoe.QOEEventFactory

internal class AdPlaybackEndedAction(
    private val mediaItem: MediaItem,
    private val adapter: ExoPlayerAdapter,
    private val playbackEndedEvent: AdPlaybackEndedEvent,
) : () -> Unit {

    override fun invoke() {
        // With no playback context nothing is built or sent, so the call is a silent no-op.
        mediaItem.playbackContext?.also { context ->
            val builder: PlaybackAdEventData.Builder = QOEEventFactory.createPlaybackAdEventBuilder(
                media = mediaItem,
                playbackContext = context,
                networkType = adapter.qosNetworkHelperHolder.qosNetworkHelper?.currentNetworkType(),
                adPodPlacement = playbackEndedEvent.adPodPlacement,
                monotonicTimestamp = adapter.monotonicTimestampProviderHolder.monotonicTimestampProvider?.getTimestamp()
            )
                .adActivity(AdActivity.adPlaybackEnded)
                .adPodData(adPodData = playbackEndedEvent.adPodData)
                .adSlotData(adSlotData = playbackEndedEvent.adSlotData)
                .adVideoData(adVideoData = playbackEndedEvent.adVideoData)
                .adAudioData(adAudioData = playbackEndedEvent.adAudioData)
                .adSubtitleData(adSubtitleData = playbackEndedEvent.adSubtitleData)
                .cause(cause = playbackEndedEvent.cause)
                .adErrorData(adErrorData = playbackEndedEvent.adErrorData)

            // The builder goes out unbuilt, so every ad field above must be set before this call.
            adapter.qosEventBroadcaster.onQoEEvent(builder)
        }
    }
}
