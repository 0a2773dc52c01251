/*
 * Holds one string-to-string map as client extras, empty when not given.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectionPairingClientExtras(
    val regionalEndpointMapping: Map<String, String> = emptyMap()
) : ClientExtras
