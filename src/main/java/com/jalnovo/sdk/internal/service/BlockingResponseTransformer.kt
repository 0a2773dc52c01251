package com.jalnovo.sdk.internal.service

import okhttp3.Response

/**
 * Turns an HTTP response, read on the calling thread, into a [ServiceResponse].
 */
interface BlockingResponseTransformer<OUT> {
    fun transform(response: Response): ServiceResponse<OUT>
}
