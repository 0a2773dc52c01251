package com.jalnovo.sdk

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Where a media payload says its thumbnail manifest can be fetched: the URL (absent when there
 * are no thumbnails), the HTTP method, and extra headers to send.
 */
@Keep
@JsonClass(generateAdapter = true)
data class MediaThumbnailLink(
    val href: String?,
    val method: String = "GET",
    val headers: Map<String, String>? = null
)
