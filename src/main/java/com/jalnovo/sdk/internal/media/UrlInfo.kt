/*
 * Stores a URL either whole or as base, path and query parts, with tracking data, and builds one
 * string from these.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UrlInfo @JvmOverloads constructor(
    val base: String? = null,
    val path: String? = null,
    val queryParams: String? = null,
    val url: String? = null,
    val tracking: Map<String, Map<String, Any?>>? = null,
) {
    /**
     * A non-null url wins; otherwise null parts count as empty, so base "a", path null and
     * queryParams "?q" give "a?q".
     */
    fun toCompleteUrl(): String =
        when {
            url != null -> url

            !queryParams.isNullOrEmpty() -> (
                base.orEmpty() +
                    path.orEmpty() +
                    queryParams
            )

            else -> (
                base.orEmpty() +
                    path.orEmpty()
                )
        }
}
