/*
 * An ErrorReason that also holds GraphQL error locations and path; code must be non-null, and data
 * defaults to null.
 */
package com.jalnovo.sdk.content

import androidx.annotation.Keep
import com.jalnovo.sdk.service.ErrorReason
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GraphQlErrorReason(
    override val code: String,
    override val description: String?,
    val errorLocations: List<GraphQlErrorLocation>?,
    val path: List<String>?,
    override val data: Map<String, Any>? = null
): ErrorReason
