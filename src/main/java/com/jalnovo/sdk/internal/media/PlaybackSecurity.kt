package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Security settings of a playback.
 */
@JsonClass(generateAdapter = true)
@Keep
data class PlaybackSecurity(
    /**
     * Key of the DRM endpoint to use.
     */
    val drmEndpointKey: String = ""
)
