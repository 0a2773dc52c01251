/*
 * Holds the mutation's response payload, the accepted flag that the query selects.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class UpdateDeviceOperatingSystemResult (
    val accepted: Boolean
)
