package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Configuration of the ad engine service; its extras carry the ad targeting values.
 */
@JsonClass(generateAdapter = true)
data class AdEngineServiceConfiguration(
    override val client: DefaultServiceClientDefinition = DefaultServiceClientDefinition(),
    override val extras: AdEngineExtras = AdEngineExtras()
) : ServiceConfiguration {

    companion object
}
