package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * QoS event data for a fetched variant (media) playlist: the variant's bandwidths, its audio
 * (channels, name, language), its type, resolution and frame rate when known, and the request
 * that fetched it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class VariantPlaylistFetchedEventData(
    override val playbackSessionId: String?,
    val offline: Boolean,
    val averageBandwidth: Int?,
    val bandwidth: Int?,
    val channels: String?,
    val name: String?,
    val language: String?,
    val type: String?,
    val resolution: String?,
    val frameRate: Double?,
    val serverRequest: ServerRequest?
) : BaseQosClientData
