/*
 * Holds the single updateDeviceOperatingSystem result that a response body carries under that key.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class UpdateDeviceOperatingSystemResultWrapper(
    val updateDeviceOperatingSystem: UpdateDeviceOperatingSystemResult
)
