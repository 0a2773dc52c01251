/*
 * Event payload for a fetched DRM key, serialized through its own Moshi adapter.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DrmKeyFetchedEventData (
    override val playbackSessionId: String?,
    val offline: Boolean,
    val serverRequest: ServerRequest?,
    val drmKeyId: String? = null
) : BaseQosClientData
