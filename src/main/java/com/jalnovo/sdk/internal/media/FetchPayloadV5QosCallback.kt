/*
 * Adapts a MediaPayload QoS callback to accept MediaPayloadV5 by converting the payload with
 * toMediaPayload before forwarding it. A null payload, as passed on failures, is forwarded as
 * null.
 */
package com.jalnovo.sdk.internal.media

import okhttp3.Request
import okhttp3.Response

internal class FetchPayloadV5QosCallback(private val qosCallback: Function4<Response?, Throwable?, Request?, MediaPayload?, Unit>) : Function4<Response?, Throwable?, Request?, MediaPayloadV5?, Unit> {
    override fun invoke(response: Response?, err: Throwable?, request: Request?, payload: MediaPayloadV5?) {
        qosCallback.invoke(response, err, request, payload?.toMediaPayload())
    }
}
