/*
 * Pairs a client definition with null extras, each built with no arguments when absent.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectionPairingServiceConfiguration(
    override val client: ConnectionPairingClientDefinition = ConnectionPairingClientDefinition(),
    override val extras: NullServiceExtras = NullServiceExtras()
) : ServiceConfiguration
