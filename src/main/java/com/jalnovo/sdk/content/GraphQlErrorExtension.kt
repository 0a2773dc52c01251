package com.jalnovo.sdk.content

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The "extensions" block of a GraphQL error: the service's error code, when it sent one.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GraphQlErrorExtension(
    val code: String?
)
