package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * An attempt to contact a service yielded an error.
 */
class ServiceRequestException(transactionId: UUID, errors: List<ErrorReason> = emptyList(), cause: Throwable? = null)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        /**
         * With no reasons, one "failed-service-request" reason carries the cause's message, or
         * null.
         */
        listOf(ServiceError("failed-service-request", cause?.message))
    },
    cause = cause)
