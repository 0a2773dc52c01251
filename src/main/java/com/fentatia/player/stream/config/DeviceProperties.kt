package com.fentatia.player.stream.config

import com.squareup.moshi.JsonClass

/**
 * Representation of device for profile matching.
 */
@JsonClass(generateAdapter = true)
data class DeviceProperties(
    val deviceType: String,
    val market: String,
    val androidVersionInt: Int,
    val buildManufacturer: String,
    val buildDevice: String,
    val buildId: String,
    val buildTime: String,
    val carrier: String,
    val dataSaver: Boolean,
    val availableMemory: Int,
    val minMedia3Version: Int
)
