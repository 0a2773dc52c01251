/*
 * Holds socket client extras; by default protocolHeaders maps json and protobuf to their
 * SocketProtocol definitions, leaving ENCRYPTED_JSON out, and the other collections start empty.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass
import kotlin.collections.Map

@JsonClass(generateAdapter = true)
data class SocketsClientExtras(
    val protocolHeaders: Map<String, String> = mapOf(
        "json" to SocketProtocol.JSON.definition,
        "protobuf" to SocketProtocol.PROTOBUF.definition
    ),
    val regionalEndpointMapping: Map<String, String> = emptyMap(),
    val supportedProtocols: List<String> = emptyList(),
    val pairedConnectionEndpointMapping: Map<String, String> = emptyMap()
) : ClientExtras
