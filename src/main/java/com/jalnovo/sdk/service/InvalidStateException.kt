package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * An attempt to access a service-sdk method without property setup has caused an exception.
 *
 * @property transactionId The transaction ID assigned to the method call.
 */
class InvalidStateException(transactionId: UUID, errors: List<ErrorReason> = emptyList(), cause: Throwable? = null)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        listOf(ServiceError("invalid-state", cause?.message))
    },
    cause = cause) {

    companion object {
        /**
         * Always passes exactly one reason built from code and message, so the "invalid-state"
         * fallback never applies; cause is only chained.
         */
        fun create(transactionId: UUID, code: String, message: String?, cause: Throwable? = null) = InvalidStateException(
            transactionId,
            listOf(ServiceError(code, message)),
            cause = cause)
    }

}
