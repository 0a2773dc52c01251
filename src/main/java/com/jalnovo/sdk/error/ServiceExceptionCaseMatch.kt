/*
 * Describes a named error case and tests whether a ServiceException belongs to it. The test uses a
 * custom predicate when one is set, and otherwise compares the exception's error reasons with the
 * listed codes and optional descriptions. The predicate is @Transient, so only the name and the
 * reasons are serialized.
 */
package com.jalnovo.sdk.error

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.service.ServiceError
import com.jalnovo.sdk.service.ErrorReason
import com.jalnovo.sdk.service.ServiceException
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ServiceExceptionCaseMatch(
        val name: String,
        val errorReasons: List<ServiceError> = emptyList(),
        @Transient
        val customPredicate: ((ServiceException) -> Boolean)? = null
) {
    constructor(name: String, code: String) : this(name, listOf(ServiceError(code)))

    constructor(name: String, code: String, description: String) : this(name, listOf(ServiceError(code, description)))

    constructor(name: String, codes: Set<String>) : this(name, codes.map { ServiceError(it) })

    /**
     * With no predicate and an empty reasons list this returns false. Otherwise it returns true as
     * soon as any exception reason matches any listed ServiceError.
     */
    fun isInstance(exception: ServiceException): Boolean {
        // If a custom predicate was supplied when creating the instance, use it
        customPredicate?.let { return it.invoke(exception) }

        // Otherwise check the error reasons
        errorReasons.takeIf { it.isNotEmpty() }?.let {
            exception.errors.forEach { errorReason ->
                it.forEach { serviceError ->
                    if (serviceError.matchesServiceError(errorReason)) return true
                }
            }
        }

        return false
    }

    /**
     * A null description matches on code alone: ServiceError("E1") matches any reason with code
     * E1, while a set description must also be equal.
     */
    fun ServiceError.matchesServiceError(serviceError: ErrorReason) = description?.let { code == serviceError.code && description == serviceError.description } ?: (code == serviceError.code)
}
