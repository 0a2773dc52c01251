package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

/**
 * Configuration of the media service: the links of its endpoints, and its extras, whose
 * playback defaults are also exposed here.
 */
@JsonClass(generateAdapter = true)
data class MediaServiceConfiguration(
    override val client: DefaultServiceClientDefinition = DefaultServiceClientDefinition(),
    override val extras: MediaExtras = MediaExtras()
) : ServiceConfiguration {

    /** Link that fetches a media payload. */
    val getMediaLink: Link
        get() = client.getLink("mediaPayload", SERVICE_NAME)

    /** Link that fetches a media payload in the version 5 format. */
    val getMediaLinkV5: Link
        get() = client.getLink("mediaPayloadV5", SERVICE_NAME)

    /** Link that reads the stored playhead of a media item. */
    val getPlayheadLink: Link
        get() = client.getLink("getPlayhead", SERVICE_NAME)

    /** Link that fetches a media key. */
    val getMediaKeyLink: Link
        get() = client.getLink("mediaKey", SERVICE_NAME)

    /** Link that lists the BIF thumbnail sets of a media item. */
    val bifThumbnailsLink: Link
        get() = client.getLink("getBifThumbnails", SERVICE_NAME)

    /** Link that downloads one BIF thumbnail file. */
    val bifThumbnailLink: Link
        get() = client.getLink("getBifThumbnail", SERVICE_NAME)

    val defaultPlaylistType: PlaylistType
        get() = extras.playlistTypeDefault

    val playbackEncryptionDefault: String
        get() = extras.playbackEncryptionDefault

    val mediaQualityDefault: String
        get() = extras.mediaQualityDefault

    val securityCheckRequirements: MediaSecurityRequirements
        get() = extras.securityCheckRequirements

    val isContentAccessRestricted: Boolean
        get() = extras.isContentAccessRestricted

    companion object {
        private const val SERVICE_NAME = "media"
    }
}

/**
 * Dust event names of the media service calls, one per endpoint.
 */
val Dust.Events.MEDIA_PAYLOAD: String
    get() = "urn:fentatia:dust:bamsdk:service:media:mediaPayload"

val Dust.Events.MEDIA_GET_PLAYHEAD: String
    get() = "urn:fentatia:dust:bamsdk:service:media:getPlayhead"

val Dust.Events.BIF_THUMBNAILS: String
    get() = "urn:fentatia:dust:bamsdk:service:media:getBifThumbnails"

val Dust.Events.BIF_THUMBNAIL: String
    get() = "urn:fentatia:dust:bamsdk:service:media:getBifThumbnail"
