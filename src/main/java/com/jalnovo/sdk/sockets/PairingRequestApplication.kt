/*
 * Application details where id and name may be null but version is required.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PairingRequestApplication(
    val id: String?,
    val name: String?,
    val version: String
)
