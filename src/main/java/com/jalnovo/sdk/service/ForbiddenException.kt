package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * An attempt to contact the service yielded a "403" response code, or a "429" response code.
 */
class ForbiddenException(transactionId: UUID, errors: List<ErrorReason>, cause: Throwable?)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        /**
         * Also built for 429 responses, so this "forbidden" fallback covers rate limiting too.
         */
        listOf(ServiceError("forbidden", cause?.message))
    },
    cause = cause
)
