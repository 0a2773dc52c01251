/*
 * Holds the entitlement service's client definition and extras, each defaulting to a fresh
 * instance when not given.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntitlementServiceConfiguration(
    override val client: DefaultServiceClientDefinition = DefaultServiceClientDefinition(),
    override val extras: NullServiceExtras = NullServiceExtras()
) : ServiceConfiguration {
    companion object
}
