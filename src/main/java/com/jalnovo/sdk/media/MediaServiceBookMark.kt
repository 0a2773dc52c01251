/*
 * Records a playhead position against a content id.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaServiceBookMark(
    val contentId: String,
    val playhead: Long
)
