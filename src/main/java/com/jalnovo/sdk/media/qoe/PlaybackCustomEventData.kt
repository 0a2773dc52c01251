/*
 * Holds one custom playback event; Moshi's generated adapter serializes only the three leading
 * strings, while the transient QoEEventData members always take their defaults.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PlaybackCustomEventData(
    val playbackSessionId: String,
    val playbackDiagnostics: String,
    val interactionId: String?,

    @Transient override val data: Map<String, Any> = mapOf(),
    @Transient override val qos: Map<String, Any>? = null,
    @Transient override val qoe: Map<String, Any>? = null,
    @Transient override val eventSchemaVersion: String = "1.0.0",
) : QoEEventData
