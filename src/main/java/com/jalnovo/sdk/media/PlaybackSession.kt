/*
 * Declares the operations of a playback session: preparing a MediaItem into a MediaItemPlaylist,
 * collecting stream samples, preparing with CDN fallback, and releasing with an end cause and
 * optional error details.
 */
package com.jalnovo.sdk.media

import com.jalnovo.sdk.internal.configuration.CdnFallbackConfigurationContainer
import com.jalnovo.sdk.internal.configuration.PlaylistType

interface PlaybackSession {
    fun prepare(mediaItem: MediaItem): MediaItemPlaylist

    fun prepare(
        mediaItem: MediaItem,
        playlistType: PlaylistType,
        extraData: Map<String, Any?>?,
        artificialDelayDuration: Int?
    ): MediaItemPlaylist

    fun collectStreamSample()

    fun prepareWithCdnFallback(): Boolean

    fun release()

    /**
     * A call that passes only an end cause, or only defaulted arguments, resolves to this
     * overload, because the next one also requires bookmarkPositionSeconds.
     */
    fun release(
        playbackEndCause: PlaybackEndCause,
        exception: PlaybackError? = null,
        throwable: Throwable? = null,
        errorDetail: String? = null,
        errorMessage: String? = null
    )

    /**
     * bookmarkPositionSeconds has no default value. A caller that leaves out the defaulted
     * parameters before it must pass it as a named argument.
     */
    fun release(
        playbackEndCause: PlaybackEndCause,
        exception: PlaybackError? = null,
        throwable: Throwable? = null,
        errorDetail: String? = null,
        errorMessage: String? = null,
        bookmarkPositionSeconds: Long?
    )

    fun getCdnFallbackOverride(): CdnFallbackConfigurationContainer?

    val currentMediaItem: MediaItem?
}
