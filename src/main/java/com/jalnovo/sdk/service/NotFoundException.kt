package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * An attempt to contact the service yielded a "404" response code.
 */
class NotFoundException(transactionId: UUID, errors: List<ErrorReason> = emptyList(), cause: Throwable? = null)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        /**
         * With no reasons, one "not-found" reason carries the cause's message, or null.
         */
        listOf(ServiceError("not-found", cause?.message))
    },
    cause = cause)
