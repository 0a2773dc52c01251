package com.jalnovo.sdk.media

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * A model representing the data for a PlaybackReady event
 * @param playbackSessionId the QoS playback session identifier
 * @param payload a [String] [Any] map representing a JSON object with QoS playback
 * data and the buffered time
 */
@Keep
@JsonClass(generateAdapter = true)
data class PlaybackReadyEventData(
    override val playbackSessionId: String?,
    val payload: Map<String, Any?>
) : BaseQosClientData, Map<String, Any?> by payload {
    companion object {
        fun create(
            playbackSessionId: String?,
            bufferedTime: Long,
            qos: Map<String, Any?>?
        ): PlaybackReadyEventData {
            // In the merged map, keys from qos win over the two base keys. For example, qos of
            // {"bufferedTime": 5} replaces the bufferedTime argument.
            val payload =
                mapOf("playbackSessionId" to playbackSessionId, "bufferedTime" to bufferedTime) +
                        (qos ?: mapOf())

            // Because the class delegates Map to payload, the event itself reads as this merged
            // map.
            return PlaybackReadyEventData(playbackSessionId, payload)
        }
    }
}
