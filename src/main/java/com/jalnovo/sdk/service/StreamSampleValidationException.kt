package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * When a sample rule is violated, this exception is thrown.
 */
class StreamSampleValidationException(transactionId: UUID, errors: List<ErrorReason> = emptyList(), cause: Throwable? = null)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        /**
         * With no reasons, one "stream-sample-validation-error" reason carries the cause's
         * message, or null.
         */
        listOf(ServiceError("stream-sample-validation-error", cause?.message))
    },
    cause = cause)
