/*
 * Bundles device registration fields for serialization. deviceLanguage and metadata are nullable,
 * while runtime, family, profile, platform id and attributes are required.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.jalnovo.sdk.device.DeviceAttributes
import com.jalnovo.sdk.internal.graphql.MetadataInput
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RegisterDeviceInput(
    val applicationRuntime: String,
    val attributes: DeviceAttributes,
    val deviceFamily: String,
    val deviceLanguage: String?,
    val deviceProfile: String,
    val metadata: MetadataInput?,
    val devicePlatformId: String,
)
