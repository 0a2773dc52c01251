/*
 * GraphQL response envelope; each absent field falls back to null data, no errors or extensions
 * with no SDK block.
 */
package com.jalnovo.sdk.content

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class GraphQlResponse<T>(
    val data: T? = null,
    val errors: List<GraphQlError> = listOf(),
    val extensions: GraphQlExtensions = GraphQlExtensions(null)
)
