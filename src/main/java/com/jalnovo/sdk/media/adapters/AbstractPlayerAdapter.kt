package com.jalnovo.sdk.media.adapters

import com.jalnovo.sdk.media.qoe.AudioTrackType
import com.jalnovo.sdk.media.qoe.PresentationType
import com.jalnovo.sdk.media.qoe.TimedTextTrackType

/**
 * Base of the player adapters: holds the state every adapter shares (the last CDN fallback error
 * and the holders of the monotonic clock and the network helper, which the session fills in).
 */
abstract class AbstractPlayerAdapter : PlayerAdapter {

    override var cdnFallbackError: Throwable? = null

    override val monotonicTimestampProviderHolder: PlayerAdapter.MonotonicTimestampProviderHolder =
        PlayerAdapter.MonotonicTimestampProviderHolder(null)

    override val qosNetworkHelperHolder: PlayerAdapter.QosNetworkHelperHolder =
        PlayerAdapter.QosNetworkHelperHolder(null)

    /**
     * What the player reports about the stream it is playing, for QoE events: bitrates (in bits
     * per second), live position, the selected audio and subtitle renditions and whether
     * subtitles show. A value the player has not reported is null.
     */
    data class QosMetadata(
        val videoBitrate: Long? = null,
        val videoAverageBitrate: Long? = null,
        val audioBitrate: Long? = null,
        val maxAllowedVideoBitrate: Long? = null,
        val segmentPosition: Long? = null,
        val liveLatencyAmount: Long? = null,
        val currentlyPlayingPresentationType: PresentationType? = null,
        val audioChannels: Int? = null,
        val audioCodec: String? = null,
        val audioLanguage: String? = null,
        val audioName: String? = null,
        val playlistAudioTrackType: AudioTrackType? = null,
        val subtitleLanguage: String? = null,
        val subtitleName: String? = null,
        val subtitleVisibility: Boolean? = null,
        val playlistTimedTextTrackType: TimedTextTrackType? = null
    )
}
