/*
 * Failure that is neither network nor HTTP, or a 2xx with no body.
 */
package com.solrotix.network.networkresponse

class UnexpectedError<T>(override val error: Throwable?) : ErrorResponse<T>
