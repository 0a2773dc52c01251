/*
 * Holds a download's quality choice as four optional values: bitrate, video height, video width
 * and a quality level.
 */
package com.jalnovo.sdk.media.offline.client_signals

import androidx.annotation.Keep
import com.jalnovo.sdk.media.offline.VideoQuality
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DownloadQualitySetting (
    val bitrate : Int?,
    val videoHeight : Int?,
    val videoWidth : Int?,
    val videoQuality : VideoQuality?
)
