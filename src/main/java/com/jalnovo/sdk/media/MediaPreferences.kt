package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.jalnovo.sdk.configuration.media.Protocol

/**
 * Media Preferences. This allows you to set your preferences for the media that you are going to play.
 * @property preferredMediaQuality User's preferred media quality
 * @property preferredAudioType User's preferred audio type
 * @property preferredEncryptionMode User's preferred encryption mode
 * @property preferredProtocol User's preferred protocol
 * @property preferredFrameRate User's preferred or allowed framerate.
 * @property preferredResolution User's preferred or allowed resolution.
 * @property preferredAdPartner Specifies which ad partner to use during media playback
 * @property qcPlaybackExperienceContext Describes the playback experience context
 * @property forceNetworkPlayback Boolean value indicating whether network playback should be forced.
 * @property preferredCodec  User's preferred codec
 * @see MediaQuality
 * @see SupportedCodec
 * @see AudioType
 * @see EncryptionMode
 * @see Protocol
 */
@Keep
data class MediaPreferences(
        val preferredMediaQuality: MediaQuality?,
        val preferredAudioType: AudioType?,
        val preferredEncryptionMode: EncryptionMode?,
        val preferredProtocol: Protocol?,
        val preferredFrameRate: Double?,
        val preferredResolution: VideoResolution?,
        val preferredAdPartner: String?,
        val qcPlaybackExperienceContext: String?,
        val forceNetworkPlayback: Boolean?,
        val preferredCodec: SupportedCodec?
)
