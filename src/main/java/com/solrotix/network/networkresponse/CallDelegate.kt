/*
 * Base for Retrofit calls that wrap an inner Call<T> while exposing Call<S>. Cancellation, state,
 * request and timeout pass straight to the wrapped call, so both always agree. Subclasses supply
 * enqueue and clone, which decide how the wrapped call's results become S.
 */
package com.solrotix.network.networkresponse

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class CallDelegate<T : Any, S : Any>(protected val delegate: Call<T>) : Call<S> {

    override fun enqueue(callback: Callback<S>) = enqueueThis(callback)

    abstract fun enqueueThis(callback: Callback<S>)

    override fun clone(): Call<S> = cloneThis()

    abstract fun cloneThis(): Call<S>

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    override fun execute(): Response<S> = throw NotImplementedError()
}
