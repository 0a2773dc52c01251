/*
 * Holds playback selection attributes that Moshi reads and writes through a generated adapter;
 * every property is nullable, so any may be absent.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.jalnovo.sdk.configuration.media.Protocol
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * hdrTypes maps to the JSON key videoRanges.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PlaybackSelectionAttributes(
    val audioTypes: List<AudioType>?,
    @Json(name = "videoRanges") val hdrTypes: List<HdrType>?,
    val resolution: VideoResolution?,
    val codecs: CodecAttributes?,
    val protocol: Protocol?,
    val ads: String?,
    val frameRates: List<Double>?,
    val assetInsertionStrategy: String?,
    val playbackInitiationContext: PlaybackInitiationContext?,
    val slugDuration: SlugDuration?
)
