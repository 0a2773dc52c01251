package com.jalnovo.sdk.media

import com.jalnovo.sdk.BifThumbnailSet
import com.jalnovo.sdk.Presentation
import com.jalnovo.sdk.media.adapters.PlayerAdapter
import io.reactivex.Single

/**
 * Media features of a session: fetching media for playback, the playback sessions that report on
 * it, and its trick-play thumbnails.
 */
interface MediaApi {
    /** Fetches the media for [descriptor], outside any playback context. */
    fun fetch(descriptor: MediaDescriptor): Single<MediaItem>

    /** Fetches the media for [descriptor] for the playback [playbackContext] describes. */
    fun fetch(descriptor: MediaDescriptor, playbackContext: PlaybackContext?): Single<MediaItem>

    /** Starts a playback context (a new playback session id) from [options]. */
    fun initializePlaybackContext(options: PlaybackContextOptions): Single<PlaybackContext>

    /** A playback session that reports the playback [playerAdapter] runs. */
    fun createPlaybackSession(playerAdapter: PlayerAdapter): PlaybackSession

    /** The thumbnail sets of [mediaItem], lowest resolution first; empty when it has none. */
    fun getBifThumbnailSets(mediaItem: MediaItem): Single<List<BifThumbnailSet>>

    /** Downloads the thumbnails of [presentation] and gives the path of the downloaded file. */
    fun getBifThumbnail(presentation: Presentation): Single<String>
}
