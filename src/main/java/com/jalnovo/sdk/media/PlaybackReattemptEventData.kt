/*
 * Bundles a playback session id with a flat key-value payload about a reattempt, and exposes that
 * payload as a read-only map by delegation. The create factory stores the error, CDN trail and
 * fallback fields under fixed keys, then merges the caller's QoS values on top.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PlaybackReattemptEventData(
    override val playbackSessionId: String?,
    val payload: Map<String, Any?>,
) : BaseQosClientData, Map<String, Any?> by payload {

    companion object {
        @Suppress("LongParameterList")
        fun create(
            playbackSessionId: String?,
            error: PlaybackError?,
            errorDetail: String?,
            cdnRequestedTrail: List<String>?,
            cdnFailedTrail: List<String>?,
            cdnFallbackCount: Int,
            isCdnFallback: Boolean?,
            qos: Map<String, Any?>
        ): PlaybackReattemptEventData {
            val payload: MutableMap<String, Any?> =
                mutableMapOf(
                    "playbackSessionId" to playbackSessionId,
                    "error" to error,
                    "errorDetail" to errorDetail,
                    "cdnRequestedTrail" to cdnRequestedTrail,
                    "cdnFailedTrail" to cdnFailedTrail,
                    "cdnFallbackCount" to cdnFallbackCount,
                    "isCdnFallback" to isCdnFallback,
                )
            // This merge runs last, so a qos entry that uses a fixed key such as errorDetail
            // replaces the value set above.
            payload += qos

            return PlaybackReattemptEventData(
                playbackSessionId = playbackSessionId,
                payload = payload,
            )
        }
    }
}
