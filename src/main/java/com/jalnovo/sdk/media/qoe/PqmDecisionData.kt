/*
 * Holds the next action, CDN URL, bitrate and bandwidth figures from one decision, serialized by
 * Moshi through a generated adapter.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PqmDecisionData(
    val nextAction: SnapshotNextAction,
    val nextCdnUrl: String = "",
    val nextVideoBitrate: Long,
    val estimateBandwidth: Long,
    val perceivedBandwidth: Long,
)
