package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.configuration.media.CdnFallbackConfiguration
import com.jalnovo.sdk.configuration.media.PlaybackSnapshotEventConfiguration
import com.jalnovo.sdk.configuration.media.Protocol
import com.squareup.moshi.JsonClass

/**
 * Settings of the media service: the defaults a playback selection uses when the caller gives
 * none (scenario, encryption, quality, playlist type, resolutions, protocol, ad partner), the
 * security a device must meet, CDN fallback, and how payloads are requested.
 */
@JsonClass(generateAdapter = true)
data class MediaExtras(
    val playbackScenarioDefault: String? = null,
    val playbackEncryptionDefault: String = "",
    val mediaQualityDefault: String = "",
    val playlistTypeDefault: PlaylistType = PlaylistType.COMPLETE,
    val playbackSession: PlaybackSessionConfiguration = PlaybackSessionConfiguration(),
    val isContentAccessRestricted: Boolean = false,
    val resolutionDefaults: List<String>? = null,
    val securityCheckRequirements: MediaSecurityRequirements = MediaSecurityRequirements(),
    val adPartner: String? = null,
    val playlistUrlHttpProtocolDefault: Protocol? = null,
    val cdnFallback: CdnFallbackConfiguration = CdnFallbackConfiguration(),
    val mediaRequestType: MediaRequestType = MediaRequestType.post,
    val playbackSnapshotEvents: PlaybackSnapshotEventConfiguration = PlaybackSnapshotEventConfiguration(),
) : ServiceExtras
