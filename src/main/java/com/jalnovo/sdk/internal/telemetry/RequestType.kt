/*
 * Marks whether a request is a sequence request or a fast-track request.
 */
package com.jalnovo.sdk.internal.telemetry

enum class RequestType {
    SequenceRequest,
    FastTrackRequest
}
