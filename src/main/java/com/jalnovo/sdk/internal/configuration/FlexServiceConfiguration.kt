package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Configuration of the flex service: its client holds one endpoint per flex key.
 */
@JsonClass(generateAdapter = true)
data class FlexServiceConfiguration(
    override val client: FlexServiceClientDefinition = FlexServiceClientDefinition(),
    override val extras: NullServiceExtras = NullServiceExtras()
) : ServiceConfiguration {

    companion object
}
