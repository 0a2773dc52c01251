package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One stream URL of a V5 playback payload. Lower [priority] values are tried first; [tracking]
 * holds the per-CDN tracking data keyed by tracking system.
 */
@Keep
@JsonClass(generateAdapter = true)
internal data class PrioritizedUrl(
    val priority: Int = 0,
    val url: String,
    val tracking: Map<String, Map<String, Any>> = emptyMap()
)
