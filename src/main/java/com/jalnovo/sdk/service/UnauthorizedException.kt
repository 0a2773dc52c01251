package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * An attempt to contact the service yielded a "401" response code.
 */
class UnauthorizedException(transactionId: UUID, errors: List<ErrorReason> = emptyList(), cause: Throwable? = null)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        /**
         * With no reasons, one "unauthorized" reason carries the cause's message, or null.
         */
        listOf(ServiceError("unauthorized", cause?.message))
    },
    cause = cause)
