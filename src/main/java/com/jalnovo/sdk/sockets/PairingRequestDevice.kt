/*
 * Device description made of four required strings: manufacturer, model, operating system and its
 * version.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PairingRequestDevice(
    val manufacturer: String,
    val model: String,
    val operatingSystem: String,
    val operatingSystemVersion: String
)
