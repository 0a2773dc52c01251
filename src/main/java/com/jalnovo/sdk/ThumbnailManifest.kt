package com.jalnovo.sdk

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The thumbnail sets the service has for a media item, one per resolution asked for.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ThumbnailManifest(
    val bifs: List<BifThumbnailSet>?
)
