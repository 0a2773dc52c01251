package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

/**
 * Configuration of the flex service: its client holds one endpoint per flex key.
 */
@JsonClass(generateAdapter = true)
data class FlexServiceConfiguration(
    override val client: FlexServiceClientDefinition = FlexServiceClientDefinition(),
    override val extras: NullServiceExtras = NullServiceExtras()
) : ServiceConfiguration {
    /** Link that runs a flex execution; used when the client has no endpoint named after the flex key. */
    val execution: Link
        get() = client.getLink("execution", "flex")

    companion object
}

/**
 * Dust event name of a flex execution.
 */
val Dust.Events.EXECUTE: String
    get() = "urn:fentatia:dust:bamsdk:service:flex:execute"
