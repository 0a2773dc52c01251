/*
 * Holds the algorithmParameter string and Pairing object of a pairing response.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PairingResponse (
    val algorithmParameter: String,
    val pairing: Pairing
)
