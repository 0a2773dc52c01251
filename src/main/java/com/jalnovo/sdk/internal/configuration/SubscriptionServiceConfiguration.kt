/*
 * Holds the subscription service's client and extras, each built with its defaults when the JSON
 * omits it.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Configuration of the subscription service.
 */
@JsonClass(generateAdapter = true)
data class SubscriptionServiceConfiguration(
    override val client: DefaultServiceClientDefinition = DefaultServiceClientDefinition(),
    override val extras: NullServiceExtras = NullServiceExtras()
) : ServiceConfiguration {

    /**
     * The companion has no members and serves as a receiver for companion extensions.
     */
    companion object
}
