/*
 * Holds the media payload as read by Moshi and turns it into a MediaPayload on demand, reusing the
 * first result for later calls.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.jalnovo.sdk.MediaThumbnailLinks
import com.jalnovo.sdk.media.MediaPlayhead
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class MediaPayloadV5 @JvmOverloads constructor(
    val stream: MediaPayloadStreamV5 = MediaPayloadStreamV5(),
    val tracking: Map<String, Map<String, Any>> = emptyMap(),
    val playhead: MediaPlayhead = MediaPlayhead(),
    val thumbnails: MediaThumbnailLinks? = null
) {

    @Transient private var v6Payload: MediaPayload? = null

    /**
     * productType is taken from the nested tracking map only when it is a String; a missing or
     * non-string value gives "VOD".
     */
    fun toMediaPayload(): MediaPayload {
        return this.v6Payload ?: MediaPayload(

            stream = stream.toMediaPayloadStream(
                tracking["conviva"]?.get("productType") as? String ?: "VOD"
            ),
            tracking = tracking,
            playhead = playhead,
            thumbnails = thumbnails

        ).also {
            v6Payload = it
        }
    }
}
