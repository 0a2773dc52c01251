package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * An attempt to contact the service yielded a bad request error.
 */
class BadRequestException(transactionId: UUID, errors: List<ErrorReason> = emptyList(), cause: Throwable? = null)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        /**
         * With no reasons given, one "bad-request" reason carrying the cause's message (or null)
         * is used.
         */
        listOf(ServiceError("bad-request", cause?.message))
    },
    cause = cause)
