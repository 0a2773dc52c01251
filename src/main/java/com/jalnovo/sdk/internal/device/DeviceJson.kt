/*
 * Holds the device description that is serialized to JSON, where deviceFamily falls back to
 * "android" when the JSON leaves it out.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.jalnovo.sdk.device.DeviceAttributes
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class DeviceJson(
    val deviceFamily: String = "android",
    val applicationRuntime: String,
    val deviceProfile: String,
    val attributes: DeviceAttributes,
)
