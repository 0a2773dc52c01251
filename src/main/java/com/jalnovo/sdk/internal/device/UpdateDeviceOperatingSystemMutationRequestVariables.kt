/*
 * Holds the single GraphQL variable sent with the mutation, nested under its own key.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class UpdateDeviceOperatingSystemMutationRequestVariables (
    val updateDeviceOperatingSystem: UpdateDeviceOperatingSystemInput
)
