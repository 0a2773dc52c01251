/*
 * Adapts an asynchronous OkHttp call into an RxJava Single: the call is enqueued on subscription,
 * and the callback either emits the request's transformed response or routes failures through the
 * transformer's exception handler.
 */
package com.jalvivik.core.networking

import io.reactivex.Single
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback

/**
 * Will invoke an OkHttp [Call] and map the OkHttp [okhttp3.Response] to an [OUT] object that can be returned as a result [Single]
 */
fun <OUT, EXTRA> call(request: Request<out OUT, out EXTRA>, call: Call): Single<Response<OUT>> =
    Single.create { emitter ->
        val callback = object : Callback {
            override fun onResponse(call: Call, response: okhttp3.Response) {
                try {
                    val niceResponse = request.transformer.transform(response)
                    emitter.onSuccess(niceResponse)
                } catch (e: Throwable) {
                    if (!emitter.isDisposed) {
                        // An IOException raised while transforming is handled like a network
                        // failure, so the transformer's handleException sees it too.
                        if (e is IOException) {
                            onFailure(call, e)
                        } else {
                            emitter.onError(e)
                        }
                    }
                } finally {
                    // Closes the response even after a failed transform.
                    response.close()
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                if (emitter.isDisposed) {
                    return
                }
                try {
                    // Errors reach the Single only when handleException throws; if it returns
                    // normally, nothing is emitted.
                    request.transformer.handleException(e, call.request())
                } catch (e: Throwable) {
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                }
            }
        }
        call.enqueue(callback)
    }
