package com.jalnovo.sdk.media

import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.jalnovo.sdk.internal.media.Insertion

/**
 * Media fetched for a [MediaDescriptor]: its playlists, the playhead to resume from and, for
 * online playback, the context of the playback session it was fetched for.
 */
interface MediaItem {
    /** The descriptor this item was fetched for. */
    val descriptor: MediaDescriptor

    /** The playback context of the session this item belongs to, when there is one. */
    val playbackContext: PlaybackContext?

    /** The playlist of the configured default type. */
    val defaultPlaylist: MediaItemPlaylist

    /** Where playback resumes (a bookmark), or the start. */
    val playhead: MediaPlayhead

    /** How ads are inserted into the stream (mode, ad session, insertion points), when it has ads. */
    val insertion: Insertion?

    /** The playlist of [playlistType], or null when the item has none of that type. */
    fun tryGetPreferredPlaylist(playlistType: PlaylistType): MediaItemPlaylist?

    /** The item's tracking entry for [key], or null when the service sent none. */
    fun getTrackingData(key: MediaAnalyticsKey): Map<String, Any>?
}
