package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

/**
 * Configuration of the telemetry service: where Dust events go, and how they are buffered and filtered.
 */
@JsonClass(generateAdapter = true)
data class TelemetryServiceConfiguration(
    override val client: DefaultServiceClientDefinition = DefaultServiceClientDefinition(),
    override val extras: TelemetryServiceExtras = TelemetryServiceExtras()
) : ServiceConfiguration {
    /** Link that receives batches of Dust events. */
    val dustEventLink: Link
        get() = client.getLink("postEvent", "telemetry")

    /** Link that validates QoE events instead of recording them. */
    val validateQoEEventLink: Link
        get() = client.getLink("validateQoEEvent", "telemetry")

    /** Link that receives Dust event envelopes. */
    val dustEnvelope: Link
        get() = client.getLink("envelope", "telemetry")

    companion object
}
