package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * An attempt to contact the service yielded a "400" response code, indicating that something in the request was
 * invalid.
 */
class InvalidRequestException(transactionId: UUID, errors: List<ErrorReason> = emptyList(), cause: Throwable? = null)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        /**
         * An empty list becomes one "invalid-request" reason holding the cause's message, or null
         * without a cause.
         */
        listOf(ServiceError("invalid-request", cause?.message))
    },
    cause = cause)
