package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * An attempt to contact the service yielded a "409" response code, indicating a conflict.
 */
class ConflictException(transactionId: UUID, errors: List<ErrorReason>, cause: Throwable?)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        /**
         * An empty list becomes a single "conflict" reason holding the cause's message, or null
         * without a cause.
         */
        listOf(ServiceError("conflict", cause?.message))
    },
    cause = cause)
