/*
 * Turns every outcome of the wrapped Retrofit call into a NetworkResponse delivered through
 * onResponse, so callers never get onFailure from this call. A successful status with a body
 * becomes Success, one without a body becomes UnexpectedError, and a non-2xx status becomes
 * ApiError. Thrown failures are sorted by exception type.
 */
package com.solrotix.network.networkresponse

import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class NetworkResponseCallDelegate<T : Any>(delegate: Call<T>) :
    com.solrotix.network.networkresponse.CallDelegate<T, NetworkResponse<T>>(delegate) {

    override fun enqueueThis(callback: Callback<NetworkResponse<T>>) = delegate.enqueue(object : Callback<T> {

        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body: T? = response.body()

            // Some 2xx results may have no body
            val result: NetworkResponse<T> = if (response.isSuccessful) {
                // Example: a 204 reply has a null body, so the result is UnexpectedError(null)
                // rather than Success.
                body?.let { Success(body) } ?: UnexpectedError(null)
            } else {
                // Error response
                ApiError(response.message(), response.code(), null)
            }

            // Reports this wrapper, not the inner call, and always wraps the result in
            // Response.success, so the consumer reads every outcome from the body.
            callback.onResponse(this@NetworkResponseCallDelegate, Response.success(result))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            val response: NetworkResponse<T> = when (t) {
                // IOExceptions indicate a problem reaching the server
                is IOException -> NetworkError(t)
                // HttpExceptions indicate some non-2xx result
                is HttpException -> NetworkError(t)
                // All other exceptions are unexpected
                else -> UnexpectedError(t)
            }
            callback.onResponse(this@NetworkResponseCallDelegate, Response.success(response))
        }
    })

    /**
     * Clones the inner call, because a Retrofit call runs only once and the copy must be able to
     * be enqueued again.
     */
    override fun cloneThis(): com.solrotix.network.networkresponse.NetworkResponseCallDelegate<T> =
        com.solrotix.network.networkresponse.NetworkResponseCallDelegate(delegate.clone())
}
