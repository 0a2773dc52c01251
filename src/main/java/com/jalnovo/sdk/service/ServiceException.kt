/*
 * Base for service errors, each of which carries a transaction ID and a list of error reasons,
 * with equality, hash and message all derived from those two. The companion's create maps an HTTP
 * response code to a subclass, and each subclass fills an empty error list with its own default
 * reason.
 */
package com.jalnovo.sdk.service

import java.util.UUID

/**
 * Error thrown when calls to A service have not yielded expected results.
 *
 */
abstract class ServiceException(val transactionId: UUID, val errors: List<ErrorReason> = emptyList(), cause: Throwable? = null)
    : Throwable(cause = cause) {

    /**
     * The message is the toString text, so it shows the class name, transaction ID and errors.
     */
    override val message: String
        get() = this.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceException) return false

        if (transactionId != other.transactionId) return false
        if (errors != other.errors) return false

        return true
    }

    override fun hashCode(): Int {
        var result = transactionId.hashCode()
        result = 31 * result + errors.hashCode()
        return result
    }

    override fun toString(): String {
        return "${this::class.java.simpleName}(transactionId=$transactionId, errors=$errors)"
    }

    companion object {
        fun create(responseCode: Int, transactionId: UUID, errors: List<ErrorReason> = emptyList(), cause: Throwable? = null): ServiceException {
            // Checks run top to bottom; for example, 503 falls in 500..599 and gives
            // ServerErrorException, while 418 reaches ServiceRequestException.
            return when {
                responseCode == 400 -> InvalidRequestException(transactionId, errors, cause)
                responseCode == 401 -> UnauthorizedException(transactionId, errors, cause)
                responseCode == 403 || responseCode == 429 -> ForbiddenException(transactionId, errors, cause)
                responseCode == 404 -> NotFoundException(transactionId, errors, cause)
                responseCode == 409 -> ConflictException(transactionId, errors, cause)
                responseCode == 422 -> UnprocessableEntityException(transactionId, errors, cause)
                responseCode in 500..599 -> ServerErrorException(transactionId, errors, cause)
                else -> ServiceRequestException(transactionId, errors, cause)
            }
        }
    }
}
