package com.jalnovo.sdk

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The thumbnail links of a media payload; only BIF thumbnails are offered.
 */
@Keep
@JsonClass(generateAdapter = true)
data class MediaThumbnailLinks(
    val bifThumbnails: MediaThumbnailLink?
)
