package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * An attempt to contact the service yielded a server error.
 */
class ServerErrorException(transactionId: UUID, errors: List<ErrorReason>, cause: Throwable?)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        /**
         * An empty list becomes one "server-error" reason with the cause's message, or null.
         */
        listOf(ServiceError("server-error", cause?.message))
    },
    cause = cause)
