/*
 * Wraps an optional device grant nested inside the SDK extension of a GraphQL response.
 */
package com.jalnovo.sdk.content

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.device.DeviceGrant
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class GraphQlGrant(
    val device: DeviceGrant?
)
