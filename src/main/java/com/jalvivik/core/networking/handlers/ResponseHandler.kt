package com.jalvivik.core.networking.handlers

import okhttp3.Response

/**
 * Turns one kind of OkHttp [Response] into a value of type [T]. Callers keep a list of handlers
 * and use the first whose [canHandle] accepts the response.
 */
interface ResponseHandler<T> {
    /** Whether this handler understands [response] (for example only 2xx responses). */
    fun canHandle(response: Response): Boolean

    /** Produces the value for [response]; may throw when the response cannot be read. */
    fun handle(response: Response): T
}

/**
 * A handler that accepts successful (2xx) responses and reads their body with [converter] as [T].
 * Any other response is left to the next handler.
 */
inline fun <reified T> responseHandler(converter: com.jalvivik.core.networking.converters.Converter): ResponseHandler<T> =
    object : ResponseHandler<T> {
        override fun canHandle(response: Response): Boolean = response.isSuccessful

        override fun handle(response: Response): T =
            converter.deserialize<T>(response.body?.source(), T::class.java) as T
    }
