package com.jalvivik.core.networking.handlers

import com.jalvivik.core.networking.Response

/**
 * Maps the outcome of an OkHttp call to a typed [Response]: [transform] for a response that
 * arrived, [handleException] for a call that failed before a response (connection, timeout).
 * Either may throw; the thrown error is what the caller of the request receives.
 */
interface ResponseTransformer<out OUT> {
    fun transform(response: okhttp3.Response): Response<OUT>

    fun handleException(throwable: Throwable, request: okhttp3.Request): Response<OUT>
}

/**
 * Wraps the raw response without reading its body, and rethrows a transport failure unchanged.
 */
fun <OUT> noOpResponseTransformer(): ResponseTransformer<OUT> =
    object : ResponseTransformer<OUT> {
        override fun transform(response: okhttp3.Response): Response<OUT> = Response(response)

        override fun handleException(throwable: Throwable, request: okhttp3.Request): Response<OUT> =
            throw throwable
    }
