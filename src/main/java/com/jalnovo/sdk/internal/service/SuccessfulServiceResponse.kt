package com.jalnovo.sdk.internal.service

import okhttp3.Response

/**
 * A response that was transformed into [item]; [source] is the raw HTTP response it came from.
 */
class SuccessfulServiceResponse<out T>(
    val source: Response,
    value: T
) : ServiceResponse<T> {
    val item: T = value
}
