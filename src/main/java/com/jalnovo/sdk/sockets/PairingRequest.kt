/*
 * Combines an algorithm name with nested application and device objects.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PairingRequest(
    val algorithm: String,
    val application: PairingRequestApplication,
    val device: PairingRequestDevice
)
