/*
 * Pairing identifier and verification string, both required and non-null when read.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pairing(
    val id: String,
    val verification: String
)
