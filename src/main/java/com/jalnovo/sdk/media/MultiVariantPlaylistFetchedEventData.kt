/*
 * Holds the session id, offline flag, playlist type and server request of a multi-variant playlist
 * fetch, and asks Moshi to generate its JSON adapter.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MultiVariantPlaylistFetchedEventData(
    override val playbackSessionId: String?,
    val offline: Boolean,
    val liveType: PlaylistType,
    val serverRequest: ServerRequest
) : BaseQosClientData
