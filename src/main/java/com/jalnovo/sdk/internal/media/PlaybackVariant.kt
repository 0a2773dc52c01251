package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One variant (rendition ladder step) of a stream as the playback service describes it:
 * its peak and average [bandwidth] in bits per second, video [resolution] ("1920x1080"),
 * [codecs], [frameRate] and [videoRange] (SDR, PQ, HLG). Every field may be absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PlaybackVariant(
    val bandwidth: Long? = null,
    val averageBandwidth: Long? = null,
    val resolution: String? = null,
    val codecs: String? = null,
    val frameRate: Double? = null,
    val videoRange: String? = null
)
