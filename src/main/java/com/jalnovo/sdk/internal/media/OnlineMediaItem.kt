package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.jalnovo.sdk.media.MediaAnalyticsKey
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.MediaItemPlaylist
import com.jalnovo.sdk.media.MediaPlayhead
import com.jalnovo.sdk.media.MediaSource
import com.jalnovo.sdk.media.PlaybackContext
import java.util.UUID

/**
 * A media item to stream, built from the playback service's [payload]. Each stream source may offer
 * a complete (whole programme) and a slide (live window) URL; the item holds one playlist of each
 * kind the payload has, and [defaultPlaylist] is the one of [defaultPlaylistType] when present.
 */
internal class OnlineMediaItem(
    val payload: MediaPayload,
    override val descriptor: MediaDescriptor,
    val defaultPlaylistType: PlaylistType,
    val drm: UUID?,
    override val playbackContext: PlaybackContext?,
    override val insertion: Insertion?
) : MediaItem {

    override val playhead: MediaPlayhead
        get() = payload.playhead

    private val completePlaylist: MediaItemPlaylist? by lazy {
        createPlaylist(PlaylistType.COMPLETE, payload.stream.qosDecisions?.complete) { it.complete }
    }

    private val slidePlaylist: MediaItemPlaylist? by lazy {
        createPlaylist(PlaylistType.SLIDE, payload.stream.qosDecisions?.slide) { it.slide }
    }

    override val defaultPlaylist: MediaItemPlaylist
        get() = tryGetPreferredPlaylist(defaultPlaylistType)
            ?: completePlaylist
            ?: slidePlaylist
            ?: throw IllegalStateException("The playback payload holds no stream source")

    override fun tryGetPreferredPlaylist(playlistType: PlaylistType): MediaItemPlaylist? =
        when (playlistType) {
            PlaylistType.COMPLETE, PlaylistType.LIVE_COMPLETE, PlaylistType.VOD, PlaylistType.OFFLINE -> completePlaylist
            PlaylistType.SLIDE, PlaylistType.LIVE_SLIDE, PlaylistType.LIVE -> slidePlaylist
        }

    override fun getTrackingData(key: MediaAnalyticsKey): Map<String, Any>? = payload.tracking[key.name]

    /**
     * One media source per stream source that has a URL of the wanted kind, keeping the source's
     * priority and its insertion URL; null when no source has one.
     */
    private fun createPlaylist(
        playlistType: PlaylistType,
        qosDecisions: QosDecisions?,
        url: (SourceInfo) -> UrlInfo?
    ): MediaItemPlaylist? {
        val stream = payload.stream
        val mediaSources = stream.sources.mapNotNull { source ->
            url(source)?.let { MediaSource(source.priority, it, source.insertion) }
        }
        if (mediaSources.isEmpty()) return null
        return OnlineMediaItemPlaylist(
            mediaSources = mediaSources,
            playlistType = playlistType,
            playhead = payload.playhead,
            tracking = payload.tracking,
            variants = stream.variants,
            audioRenditions = stream.renditions.audio,
            subtitleRenditions = stream.renditions.subtitles,
            attributes = stream.attributes,
            qosDecisions = qosDecisions
        )
    }

    override fun toString(): String =
        "OnlineMediaItem(descriptor=$descriptor, defaultPlaylistType=$defaultPlaylistType, drm=$drm, " +
            "playbackContext=$playbackContext, insertion=$insertion)"
}
