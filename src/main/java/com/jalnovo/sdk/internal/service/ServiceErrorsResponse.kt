/*
 * Wraps the list of service errors returned when a request fails.
 */
package com.jalnovo.sdk.internal.service

import androidx.annotation.Keep
import com.jalnovo.sdk.service.ErrorReason
import com.jalnovo.sdk.service.ErrorsResponse
import com.squareup.moshi.JsonClass

/**
 * Response from the service when errors occur.
 */
@JsonClass(generateAdapter = true)
@Keep
internal class ServiceErrorsResponse(
        override val errors: List<ServiceError>
): ErrorsResponse {
    /**
     * Copies only code and description from each ErrorReason; reason and data are dropped.
     */
    constructor(vararg errors: ErrorReason): this(errors.map { ServiceError(it.code, it.description) }.toList())
}
