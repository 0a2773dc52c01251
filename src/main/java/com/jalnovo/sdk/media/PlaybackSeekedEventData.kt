package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * QoS event data for a seek: the positions before and after (ms), its signed size (negative
 * backwards), its direction relative to the live edge (live streams only) and its cause when
 * known.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PlaybackSeekedEventData(
    override val playbackSessionId: String?,
    val cause: PlaybackSeekCause?,
    val previousPosition: Long,
    val newPosition: Long,
    val direction: SeekDirection?,
    val seekSize: Long
) : BaseQosClientData
