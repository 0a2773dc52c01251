package com.jalnovo.sdk.internal.service

/**
 * A response that could not be turned into an item; [throwable] is what the caller rethrows.
 */
class ErrorServiceResponse(exception: Throwable) : ServiceResponse<Nothing> {
    val throwable: Throwable = exception
}
