/*
 * Configuration for external activation that holds a default client definition and null extras,
 * both defaulted when absent from JSON.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalActivationServiceConfiguration(
    override val client: DefaultServiceClientDefinition = DefaultServiceClientDefinition(),
    override val extras: NullServiceExtras = NullServiceExtras()
) : ServiceConfiguration {
    companion object
}
