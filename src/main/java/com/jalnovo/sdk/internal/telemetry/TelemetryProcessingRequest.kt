/*
 * Requests for telemetry processing: either a single generic sequence marker, or a posted event
 * with its data, request type and an optional file name that can be set later.
 */
package com.jalnovo.sdk.internal.telemetry

internal sealed class TelemetryProcessingRequest {
    object GenericSequenceRequest : TelemetryProcessingRequest()

    data class PostedEvent(val data: Any, val type: RequestType = RequestType.SequenceRequest, var fileName: String? = null) : TelemetryProcessingRequest()

    /**
     * True only for a PostedEvent typed FastTrackRequest. GenericSequenceRequest and PostedEvent's
     * default SequenceRequest type both give false.
     */
    fun isFastTrackRequest(): Boolean {
        return this is PostedEvent && (this.type == RequestType.FastTrackRequest)
    }
}
