/*
 * Pairs a commerce client definition with commerce extras to implement ServiceConfiguration, and
 * either one falls back to its no-argument default when omitted.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommerceServiceConfiguration(
    override val client: CommerceServiceClientDefinition = CommerceServiceClientDefinition(),
    override val extras: CommerceServiceExtras = CommerceServiceExtras()
) : ServiceConfiguration {

    companion object
}
