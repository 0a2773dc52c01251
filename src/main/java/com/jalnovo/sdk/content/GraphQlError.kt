package com.jalnovo.sdk.content

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One entry of a GraphQL response's "errors": the message, where in the query it arose, the
 * service's extension block (with its error code), and the path of the field that failed.
 */
@Keep
@JsonClass(generateAdapter = true)
data class GraphQlError(
    val message: String,
    val locations: List<GraphQlErrorLocation>? = null,
    val extensions: GraphQlErrorExtension? = null,
    val path: List<String>? = null
)
