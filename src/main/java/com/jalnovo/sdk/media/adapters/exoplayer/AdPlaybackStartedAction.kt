/*
 * When invoked, reports the start of ad playback as a QoE ad event through the adapter's
 * broadcaster. It mirrors the ended action but sends no cause or error data, only the pod, slot,
 * video, audio and subtitle details copied from the event.
 */
package com.jalnovo.sdk.media.adapters.exoplayer

import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPlaybackStartedEvent
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.qoe.AdActivity
import com.jalnovo.sdk.media.qoe.PlaybackAdEventData
import com.jalnovo.sdk.media.qoe.QOEEventFactory

internal class AdPlaybackStartedAction(
    private val mediaItem: MediaItem,
    private val adapter: ExoPlayerAdapter,
    private val playbackStartedEvent: AdPlaybackStartedEvent,
) : () -> Unit {

    /**
     * Network type and timestamp are passed as null when the adapter's holders have no helper.
     */
    override fun invoke() {
        // Nothing is sent when the media item has no playback context.
        mediaItem.playbackContext?.also { context ->
            val builder: PlaybackAdEventData.Builder = QOEEventFactory.createPlaybackAdEventBuilder(
                media = mediaItem,
                playbackContext = context,
                networkType = adapter.qosNetworkHelperHolder.qosNetworkHelper?.currentNetworkType(),
                adPodPlacement = playbackStartedEvent.adPodPlacement,
                monotonicTimestamp = adapter.monotonicTimestampProviderHolder.monotonicTimestampProvider?.getTimestamp()
            )
                .adActivity(AdActivity.adPlaybackStarted)
                .adPodData(adPodData = playbackStartedEvent.adPodData)
                .adSlotData(adSlotData = playbackStartedEvent.adSlotData)
                .adVideoData(adVideoData = playbackStartedEvent.adVideoData)
                .adAudioData(adAudioData = playbackStartedEvent.adAudioData)
                .adSubtitleData(adSubtitleData = playbackStartedEvent.adSubtitleData)

            adapter.qosEventBroadcaster.onQoEEvent(builder)
        }
    }
}
