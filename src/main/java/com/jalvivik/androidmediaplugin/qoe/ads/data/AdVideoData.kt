/*
 * Holds the video properties of an ad as read-only values. The adapter in this package requires
 * all six of them.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdVideoData(
    val playlistVideoCodec: String,
    val playlistVideoRange: String,
    val videoBitrate: Long,
    val videoAverageBitrate: Long,
    val playlistResolution: String,
    val playlistFrameRate: Double
)
