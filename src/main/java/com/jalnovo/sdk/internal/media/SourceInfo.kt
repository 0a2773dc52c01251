/*
 * Moshi-serialized record of a priority and three optional UrlInfo entries, each defaulting when
 * absent.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class SourceInfo(
    val priority: Int = 0,
    val slide: UrlInfo? = null,
    val complete: UrlInfo? = null,
    val insertion: UrlInfo? = null
)
