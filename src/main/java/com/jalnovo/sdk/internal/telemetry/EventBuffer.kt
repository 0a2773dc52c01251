/*
 * Contract for queueing telemetry events and edge envelopes. Each call carries a reflective Type
 * describing the payload and uses the SequenceRequest type unless another RequestType is given.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.sockets.EdgeEnvelope
import java.lang.reflect.Type

interface EventBuffer {
    fun <T : TelemetryEvent<*, *>> postEvent(
        event: T,
        eventType: Type,
        requestType: RequestType = RequestType.SequenceRequest
    )

    fun <T> postEdgeEnvelope(
        event: EdgeEnvelope<T>,
        eventDataType: Type,
        requestType: RequestType = RequestType.SequenceRequest
    )
}
