/*
 * Holds the optional SDK-specific block carried in a GraphQL response's extensions.
 */
package com.jalnovo.sdk.content

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class GraphQlExtensions(
    val sdk: GraphQlSDKExtension?
)
