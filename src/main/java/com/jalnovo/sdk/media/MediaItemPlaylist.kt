package com.jalnovo.sdk.media

import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.jalnovo.sdk.internal.media.PlaybackAttributes
import com.jalnovo.sdk.internal.media.PlaybackVariant
import com.jalnovo.sdk.internal.media.QosDecisions

/**
 * One playlist of a [MediaItem]: the sources (CDNs) it can be played from in priority order, and
 * its tracking data. One source is active at a time; [advanceNextSource] falls back to the next.
 */
interface MediaItemPlaylist {
    val mediaSources: List<MediaSource>

    val playlistType: PlaylistType

    /** Tracking entries of the playlist, by analytics key name. */
    val tracking: Map<String, Map<String, Any?>>

    /** The variants (renditions by bitrate and resolution) the playlist offers, when known. */
    val variants: List<PlaybackVariant>?

    val attributes: PlaybackAttributes?

    /** The client and server decisions the QoS service made for this playlist, when known. */
    val qosDecisions: QosDecisions?

    /** Moves to the next source by priority; false when there is none left. */
    fun advanceNextSource(): Boolean

    fun getActiveSource(): MediaSource

    /** The active source's tracking entry for [key], of its primary content or its insertion. */
    fun getTrackingDataForActiveSource(key: MediaAnalyticsKey, primary: Boolean): Map<String, Any?>

    /**
     * The playlist's tracking entry for [key] with the active source's entry laid over it; empty
     * when neither has one.
     */
    fun getTrackingData(key: MediaAnalyticsKey, primary: Boolean): Map<String, Any?> =
        (tracking[key.name] ?: emptyMap()) + getTrackingDataForActiveSource(key, primary)
}
