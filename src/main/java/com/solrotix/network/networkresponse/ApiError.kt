/*
 * Failure for a non-2xx reply, keeping the HTTP status message and code.
 */
package com.solrotix.network.networkresponse

class ApiError<T>(
    val message: String?,
    val code: Int,
    override val error: Throwable?
) : ErrorResponse<T>
