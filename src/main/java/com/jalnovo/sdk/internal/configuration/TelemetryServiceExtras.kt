package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * Settings of the telemetry service: one buffer configuration per event stream, the events
 * that skip the buffer ([fastTrack]), whether the app may send its own Dust events and which
 * events are never sent ([prohibited]), and whether events go over the edge socket.
 */
@JsonClass(generateAdapter = true)
data class TelemetryServiceExtras(
    val streamSampleBufferConfiguration: TelemetryBufferConfiguration = TelemetryBufferConfiguration(),
    val eventBufferConfiguration: TelemetryBufferConfiguration = TelemetryBufferConfiguration(),
    val glimpseBufferConfiguration: TelemetryBufferConfiguration = TelemetryBufferConfiguration(),
    val qosBufferConfiguration: TelemetryBufferConfiguration = TelemetryBufferConfiguration(),
    val qoeBufferConfiguration: TelemetryBufferConfiguration = TelemetryBufferConfiguration(),
    val dustEnvelopeBufferConfiguration: TelemetryBufferConfiguration = TelemetryBufferConfiguration(),
    val fastTrack: TelemetryUrnCollection = TelemetryUrnCollection(),
    val permitAppDustEvents: Boolean = true,
    val prohibited: TelemetryUrnCollection = TelemetryUrnCollection(),
    val isEventsAtEdgeEnabled: Boolean = false,
    val preferQoeOverStreamSamples: Boolean = false,
    val disableDMCOfflineStreamSamples: Boolean? = null,
    val enableOfflineQoeEvents: Boolean = false,
) : ServiceExtras
