package com.jalnovo.sdk

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The BIF files of one thumbnail resolution, in content order, with the size of their
 * thumbnails in pixels.
 */
@Keep
@JsonClass(generateAdapter = true)
data class BifThumbnailSet(
    val resolution: String?,
    val thumbnailWidth: Double,
    val thumbnailHeight: Double,
    val presentations: List<Presentation>
)
