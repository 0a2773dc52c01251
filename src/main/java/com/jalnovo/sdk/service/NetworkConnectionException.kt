package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * Thrown when an attempt to connect to the service yields a network error.
 */
class NetworkConnectionException(transactionId: UUID, errors: List<ErrorReason> = emptyList(), cause: Throwable? = null)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        /**
         * With no reasons, one "network-error" reason carries the cause's message, or null.
         */
        listOf(ServiceError("network-error", cause?.message))
    },
    cause = cause)
