/*
 * A line and column pair, kept from shrinking, with a generated Moshi adapter.
 */
package com.jalnovo.sdk.content

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GraphQlErrorLocation(
    val line: Int,
    val column: Int
)
