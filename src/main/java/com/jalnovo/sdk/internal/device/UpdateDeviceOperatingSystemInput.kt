/*
 * Groups five values for JSON conversion; operatingSystem and operatingSystemVersion are non-null,
 * while brand, osDeviceIds and preloadAttributes may be null.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.jalnovo.sdk.device.OsDeviceId
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class UpdateDeviceOperatingSystemInput(
  val brand: String?,
  val operatingSystem: String,
  val operatingSystemVersion: String,
  val osDeviceIds: List<OsDeviceId>?,
  val preloadAttributes: Map<String, Any>?
)
