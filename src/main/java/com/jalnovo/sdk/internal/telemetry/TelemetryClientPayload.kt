package com.jalnovo.sdk.internal.telemetry

/**
 * The client part of a telemetry event; [event] is the URN that names it.
 */
interface TelemetryClientPayload {
    val event: String
}
