package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.sockets.EdgeEnvelope

/**
 * Sends Dust events as edge envelopes over the edge socket (falling back to the REST telemetry
 * buffer when the socket cannot take them).
 */
interface EdgeDustEventBuffer {
    fun <T> postEvent(event: EdgeEnvelope<T>)
}
