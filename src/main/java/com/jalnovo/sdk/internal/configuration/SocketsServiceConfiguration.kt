package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Socket Service configuration object. Contains the base client configuration, extra
 * information, and whether or not the socket service is disabled.
 */
@JsonClass(generateAdapter = true)
public data class SocketsServiceConfiguration (
    override val client: SocketClientConfiguration = SocketClientConfiguration(),
    override val extras: SocketsExtras = SocketsExtras(),
    val disabled: Boolean = true
) : ServiceConfiguration
