package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

/**
 * The connection-pairing service client: its endpoints, and which endpoint serves which region.
 */
@JsonClass(generateAdapter = true)
data class ConnectionPairingClientDefinition(
    override val baseUrl: String = "",
    override val endpoints: Map<String, Link> = emptyMap(),
    override val extras: ConnectionPairingClientExtras = ConnectionPairingClientExtras(),
    @Transient override var headers: Map<String, String> = emptyMap()
) : ServiceClientDefinition
