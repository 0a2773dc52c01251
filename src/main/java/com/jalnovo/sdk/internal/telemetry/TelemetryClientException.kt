package com.jalnovo.sdk.internal.telemetry

import com.jalnovo.sdk.service.ServiceException

/**
 * Thrown when the telemetry service refuses a post. [clientErrorResponse] is true for a 4xx answer,
 * which means the events themselves were at fault and sending them again will not help.
 */
internal class TelemetryClientException(
    val telemetryResponse: TelemetryResponse,
    val clientErrorResponse: Boolean,
    val exception: ServiceException
) : Exception(exception.message, exception)
