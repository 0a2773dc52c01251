/*
 * Holds one segment-fetch event: whether it was offline and the server request made.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaSegmentFetchedEventData(
    override val playbackSessionId: String?,
    val offline: Boolean,
    val serverRequest: ServerRequest
) : BaseQosClientData
