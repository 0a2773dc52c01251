package com.jalnovo.sdk.device

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * The attributes a device registers with and reports on an OS update: the OS-level device ids,
 * its maker, model and brand, the operating system and its version, the browser (if any) and
 * whatever attributes came preloaded on the device. Only osDeviceIds, operatingSystem and
 * operatingSystemVersion are required.
 */
@Keep
@JsonClass(generateAdapter = true)
data class DeviceAttributes internal constructor(
    internal val osDeviceIds: List<OsDeviceId>,
    val manufacturer: String?,
    val model: String?,
    val operatingSystem: String,
    val operatingSystemVersion: String,
    val browserName: String?,
    val browserVersion: String?,
    val brand: String?,
    val preloadAttributes: Map<String, Any>?
)
