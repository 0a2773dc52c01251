/*
 * Signals an invalid argument as a ServiceException, and when no errors are given it puts in a
 * single invalid-argument ServiceError that carries the cause's message.
 */
package com.jalnovo.sdk.service

import com.jalnovo.sdk.internal.service.ServiceError
import java.util.UUID

/**
 * An argument provided to an input was invalid.
 */
class InvalidArgumentException(transactionId: UUID, errors: List<ErrorReason> = emptyList(), cause: Throwable? = null)
    : ServiceException(
    transactionId = transactionId,
    errors = errors.ifEmpty {
        listOf(ServiceError("invalid-argument", cause?.message))
    },
    cause = cause) {

    companion object {
        /**
         * Builds the exception with a fresh random transaction ID and one anonymous reason that
         * holds the given code and description, with no data and no cause.
         */
        fun init(code: String, description: String?) = InvalidArgumentException(
            UUID.randomUUID(),
            listOf(object : ErrorReason {
                override val code = code
                override val description = description
                override val data: Map<String, Any>? = null

                override fun toString(): String {
                    return "${ErrorReason::class.java.simpleName}($code, $description)"
                }
            })
        )
    }

}
