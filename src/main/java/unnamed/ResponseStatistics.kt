@file:JvmName("ResponseStatistics")

package unnamed

import com.jalnovo.sdk.internal.telemetry.dust.DustServerPayload
import com.jalnovo.sdk.internal.telemetry.dust.edge.ServiceInteraction
import com.jalnovo.sdk.internal.telemetry.dust.edge.ServiceRequest
import com.jalnovo.sdk.internal.telemetry.dust.edge.ServiceResponse
import com.jalnovo.sdk.internal.telemetry.dust.edge.ServiceTiming
import okhttp3.Call
import okhttp3.Response
import org.joda.time.DateTime

private const val REQUEST_ID_HEADER = "X-Request-ID"
private const val REGION_HEADER = "x-fentatia-region"
private const val CLOUDFRONT_POP_HEADER = "X-Amz-Cf-Pop"
private const val CLOUDFRONT_ID_HEADER = "X-Amz-Cf-Id"

/** The service's id for this request: the response's X-Request-ID, else the request's. */
private fun Response.requestId(): String? = header(REQUEST_ID_HEADER) ?: request.header(REQUEST_ID_HEADER)

/** Milliseconds between sending the request and receiving the response headers. */
private fun Response.roundTripMillis(): Long = receivedResponseAtMillis - sentRequestAtMillis

/**
 * The statistics of one service call that are sent to telemetry with a failure: host, path and
 * method of the request, status code, the service's request id and the round-trip time.
 */
val Response.dustServerPayload: DustServerPayload
    get() = DustServerPayload(
        host = request.url.host,
        path = request.url.encodedPath,
        method = request.method,
        statusCode = code,
        requestId = requestId(),
        roundTripTime = roundTripMillis()
    )

/** Same as [dustServerPayload], in call form. */
@JvmName("dustServerPayloadOf")
fun Response.getDustServerPayload(): DustServerPayload = dustServerPayload

/** Same as [dustServerPayload], with the response as argument. */
@JvmName("dustServerPayloadFor")
fun getDustServerPayload(response: Response): DustServerPayload = response.dustServerPayload

/**
 * Records [call] and its [response] on this edge service-interaction builder: the request (host,
 * path, method, request id), the response (status, request id, round-trip time, region and CDN
 * point of presence / id from the response headers) and the timing of the call in milliseconds
 * since [startTime], the start of the transaction.
 */
fun ServiceInteraction.Builder.appendServiceInteractionData(
    call: Call,
    response: Response,
    startTime: DateTime
): ServiceInteraction.Builder {
    val request = call.request()
    val requestId = response.requestId()
    request(
        ServiceRequest(
            host = request.url.host,
            path = request.url.encodedPath,
            method = request.method,
            requestId = requestId ?: ""
        )
    )
    response(
        ServiceResponse(
            statusCode = response.code,
            requestId = requestId,
            roundTripTime = response.roundTripMillis().toInt(),
            region = response.header(REGION_HEADER),
            cloudFrontPop = response.header(CLOUDFRONT_POP_HEADER),
            cloudFrontId = response.header(CLOUDFRONT_ID_HEADER)
        )
    )
    val start = startTime.millis
    timing(
        ServiceTiming(
            requestStart = (response.sentRequestAtMillis - start).toInt(),
            requestEnd = (response.receivedResponseAtMillis - start).toInt()
        )
    )
    return this
}
