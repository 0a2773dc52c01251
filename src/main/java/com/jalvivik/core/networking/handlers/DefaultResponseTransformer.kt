package com.jalvivik.core.networking.handlers

import com.jalvivik.core.networking.Response

/**
 * A [ResponseTransformer] made of two functions: [responseHandler] for a response that arrived and
 * [errorHandler] for a call that failed without one. By default a failure is rethrown as is.
 */
open class DefaultResponseTransformer<OUT>(
    val responseHandler: (okhttp3.Response) -> Response<OUT>,
    val errorHandler: (Throwable, okhttp3.Request) -> Response<OUT> = { throwable, _ -> throw throwable }
) : ResponseTransformer<OUT> {

    override fun transform(response: okhttp3.Response): Response<OUT> = responseHandler(response)

    override fun handleException(throwable: Throwable, request: okhttp3.Request): Response<OUT> =
        errorHandler(throwable, request)
}
