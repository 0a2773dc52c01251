package com.jalnovo.sdk

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One BIF file of a thumbnail set: where in the content its thumbnails start, and the URLs it can
 * be downloaded from (the first is used).
 */
@Keep
@JsonClass(generateAdapter = true)
data class Presentation(
    val offsetMilliseconds: Long,
    val paths: List<String>
)
