/*
 * Chainable handlers for NetworkResponse. Each inline extension runs its block only when the
 * response is the matching subtype, then returns the same response, so calls can be strung as
 * response.onSuccess { }.onApiError { msg, code -> }. onError fires for every failure type, so
 * pairing it with a specific handler runs both blocks.
 */
package com.solrotix.network.networkresponse

suspend inline fun <T : Any> NetworkResponse<T>.onSuccess(execute: suspend (value: T) -> Unit): NetworkResponse<T> =
    apply {
        if (this is Success) execute.invoke(body)
    }

suspend inline fun <T : Any> NetworkResponse<T>.onError(execute: suspend (value: ErrorResponse<T>) -> Unit): NetworkResponse<T> =
    apply {
        if (this is ErrorResponse<T>) execute.invoke(this)
    }

suspend inline fun <T : Any> NetworkResponse<T>.onApiError(execute: suspend (value: String?, code: Int) -> Unit): NetworkResponse<T> =
    apply {
        if (this is ApiError) execute.invoke(message, code)
    }

suspend inline fun <T : Any> NetworkResponse<T>.onNetworkError(execute: suspend (throwable: Throwable?) -> Unit): NetworkResponse<T> =
    apply {
        if (this is NetworkError) execute.invoke(error)
    }

suspend inline fun <T : Any> NetworkResponse<T>.onUnexpectedError(execute: suspend (throwable: Throwable?) -> Unit): NetworkResponse<T> =
    apply {
        if (this is UnexpectedError) execute.invoke(error)
    }

/**
 * Gives null for every failure, discarding the cause.
 */
inline fun <T : Any> NetworkResponse<T>.getOrNull(): T? = if (this is Success) body else null
