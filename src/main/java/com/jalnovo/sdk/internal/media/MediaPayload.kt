package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.jalnovo.sdk.MediaThumbnailLinks
import com.jalnovo.sdk.media.MediaPlayhead
import com.squareup.moshi.JsonClass

/**
 * The playback service's answer for one media item: the [stream] to play, the [tracking] data per
 * analytics system, the bookmark [playhead] and the links to trick-play [thumbnails].
 */
@JsonClass(generateAdapter = true)
@Keep
internal data class MediaPayload @JvmOverloads constructor(
    val stream: MediaPayloadStream,
    val tracking: Map<String, Map<String, Any>>,
    val playhead: MediaPlayhead = MediaPlayhead(),
    val thumbnails: MediaThumbnailLinks? = null
)
