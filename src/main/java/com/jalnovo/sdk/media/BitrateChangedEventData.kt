package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * QoS event data for a change of the playing bitrate: the new average and peak bitrate (bits per
 * second), when known.
 */
@Keep
@JsonClass(generateAdapter = true)
data class BitrateChangedEventData(
    override val playbackSessionId: String?,
    val bitrateAvg: Long?,
    val bitratePeak: Long?
) : BaseQosClientData
