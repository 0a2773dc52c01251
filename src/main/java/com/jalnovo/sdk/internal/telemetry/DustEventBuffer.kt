package com.jalnovo.sdk.internal.telemetry

/**
 * An [EventBuffer] that batches Dust events (Glimpse, QoE or QoS) and sends them to the
 * telemetry service.
 */
interface DustEventBuffer : EventBuffer
