/*
 * Holds a fetched-media event as a flat string-keyed payload and exposes that payload directly as
 * a Map through delegation. It also carries the playbackSessionId that BaseQosClientData requires.
 * The create factory builds the map from fixed keys and then merges in any qos entries. Callers
 * therefore read most values by string key rather than by typed property.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.media.PlaybackAttributes
import com.jalnovo.sdk.internal.media.PlaybackVariant
import com.squareup.moshi.JsonClass

/**
 * The generated adapter writes playbackSessionId and payload as two separate members, so JSON
 * output is nested and not the flat Map view.
 */
@JsonClass(generateAdapter = true)
@Keep
data class MediaPayloadFetchedEventData(
    override val playbackSessionId: String?,
    val payload: Map<String, Any?>
) : BaseQosClientData, Map<String, Any?> by payload {

    companion object {
        fun create(
            playbackSessionId: String?,
            offline: Boolean,
            playbackUrl: String,
            playbackScenario: String?,
            attributes: PlaybackAttributes?,
            variants: List<PlaybackVariant>?,
            qos: Map<String, Any?>?,
            error: Any?,
            serverRequest: ServerRequest,
            channelId: String?,
        ): MediaPayloadFetchedEventData {
            // Map plus lets the right side win, so a qos entry with a fixed key such as "offline"
            // replaces the fixed value. A null qos adds nothing, and null fixed values stay as
            // keys with null values.
            val payload: Map<String, Any?> = mapOf(
                "playbackSessionId" to playbackSessionId,
                "offline"           to offline,
                "playbackUrl"       to playbackUrl,
                "playbackScenario"  to playbackScenario,
                "attributes"        to attributes,
                "variants"          to variants,
                "error"             to error,
                "serverRequest"     to serverRequest,
                "channelId"         to channelId
            ) + qos.orEmpty()

            return MediaPayloadFetchedEventData(
                playbackSessionId = playbackSessionId,
                payload = payload,
            )
        }
    }
}
