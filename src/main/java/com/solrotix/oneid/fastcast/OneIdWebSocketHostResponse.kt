/*
 * Web socket host details: address, token, and the plain and secure ports.
 */
package com.solrotix.oneid.fastcast

data class OneIdWebSocketHostResponse(
    @JvmField val ip: String,
    @JvmField val token: String,
    @JvmField val port: Long,
    @JvmField val securePort: Long
)
