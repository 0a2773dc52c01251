package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * Indicates the server rejected the request as an unprocessable entity. Errors is the list of
 * [ErrorReason]s returned in the response body. If there are no parsable errors, there will be a
 * single error with code "unprocessable-entity" containing the cause's error message.
 */
class UnprocessableEntityException(transactionId: UUID, errors: List<ErrorReason>, cause: Throwable?)
    : ServiceException(transactionId,
        errors.takeIf { it.isNotEmpty() }
                ?: listOf(ServiceError("unprocessable-entity", cause?.message)),
        cause)
