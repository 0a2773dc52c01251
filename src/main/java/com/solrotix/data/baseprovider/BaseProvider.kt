/*
 * Base for providers that GET a URL with OkHttp and parse the JSON body into a given class with
 * Gson. Every request is built by buildCall, which can add no-cache control and headers.
 * requestContent runs the call synchronously and returns null on any failure. The Observable and
 * Single variants enqueue the call, cancel it on disposal, and report failed, empty or unparseable
 * responses as errors; their protected overloads only default noCache to false and headers to
 * null.
 */
package com.solrotix.data.baseprovider

import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@Instrumented
abstract class BaseProvider(val okHttpClient: OkHttpClient, val gson: Gson) : Loggable {

	private fun buildCall(url: String, cacheless: Boolean, headers: Map<String, String>?): Call =
		Request.Builder().url(url).get().run {
			if (cacheless) {
				// Stops OkHttp from serving a stored response unless the server validates it
				// first.
				cacheControl(CacheControl.Builder().noCache().build())
			}

			if (!headers.isNullOrEmpty()) {
				// Applied only when the map has entries, so a null or empty map leaves the
				// builder's headers untouched.
				headers(headers.toHeaders())
			}

			build()
		}.run {
			okHttpClient.newCall(this)
		}

	protected fun <T> requestContent(url: String, clazz: Class<T>): T? =
		try {
			// execute blocks the calling thread until the response arrives; a network failure is
			// logged and turned into null.
			buildCall(url, false, null).execute()
		} catch (e: Exception) {
			error("Exception Requesting Content", e)
			null
		}?.let { response ->
			try {
				// use closes the response on every path, including when parsing throws.
				response.use {
					it.body?.let { body ->
						if (it.isSuccessful) {
							body.charStream().let { json ->
								gson.fromJson(json, clazz)
							}
						} else {
							// A non-2xx status gives null, just as a missing body or any exception
							// does, so callers cannot tell these cases apart.
							null
						}
					}
				}
			} catch (e: Exception) {
				error("Exception Requesting Content", e)
				null
			}
		}

	private fun <T> requestContentObservable(url: String, clazz: Class<T>, noCache: Boolean, headers: Map<String, String>?): Observable<T> =
		Observable.create { emitter ->
			buildCall(url, noCache, headers).also { call ->
				emitter.setCancellable {
					// Disposing the subscription cancels the in-flight call.
					call.cancel()
				}

				call.enqueue(object : Callback {
					override fun onFailure(call: Call, e: IOException) =
						emitter.onError(e)

					override fun onResponse(call: Call, response: Response) {
						if (response.isSuccessful) {
							response.body.use {
								// contentLength is -1 when the length is unknown, so only an
								// explicit zero counts as empty here; a body of unknown length
								// passes this check.
								if (it == null || it.contentLength() == 0L) {
									emitter.onError(Throwable("Response Body Empty"))
								} else {
									try {
										it.charStream().let { json ->
											gson.fromJson(json, clazz)
										}?.also { parsed ->
											emitter.onNext(parsed)
											emitter.onComplete()
										} ?: run {
											// Reached when Gson returns null, as it does for a
											// body holding no JSON value.
											emitter.onError(Throwable("Unexpected Response Body"))
										}
									} catch (e: Exception) {
										// tryOnError does not deliver the exception if the emitter
										// is already disposed, so a late parse failure does not
										// crash the app.
										emitter.tryOnError(e)
									}

								}
							}
						} else {
							// The body is never read on this path, so closing it here frees the
							// connection before the status code is reported.
							response.close()
							emitter.onError(Throwable("Response Not Successful: ${response.code}"))
						}
					}
				})
			}
		}

	/**
	 * Follows the same flow as the Observable version, but completes by emitting its single parsed
	 * value through onSuccess.
	 */
	private fun <T> requestContentSingle(url: String, clazz: Class<T>, noCache: Boolean, headers: Map<String, String>?): Single<T> =
		Single.create { emitter ->
			buildCall(url, noCache, headers).also { call ->
				emitter.setCancellable {
					call.cancel()
				}

				call.enqueue(object : Callback {
					override fun onFailure(call: Call, e: IOException) =
						emitter.onError(e)

					override fun onResponse(call: Call, response: Response) {
						if (response.isSuccessful) {
							response.body.use {
								if (it == null || it.contentLength() == 0L) {
									emitter.onError(Throwable("Response Body Empty"))
								} else {
									try {
										it.charStream().let { json ->
											gson.fromJson(json, clazz)
										}?.also { parsed ->
											emitter.onSuccess(parsed)
										} ?: run {
											emitter.onError(Throwable("Unexpected Response Body"))
										}
									} catch (e: Exception) {
										emitter.tryOnError(e)
									}

								}
							}
						} else {
							response.close()
							emitter.onError(Throwable("Response Not Successful: ${response.code}"))
						}
					}
				})
			}
		}

	/**
	 * Uses the cache and sends no extra headers.
	 */
	protected fun <T> requestContentObservable(url: String, clazz: Class<T>): Observable<T> =
		requestContentObservable(url, clazz, false, null)

	protected fun <T> requestContentSingle(url: String, clazz: Class<T>): Single<T> =
		requestContentSingle(url, clazz, false, null)

	protected fun <T> requestContentObservable(url: String, clazz: Class<T>, noCache: Boolean): Observable<T> =
		requestContentObservable(url, clazz, noCache, null)

	protected fun <T> requestContentSingle(url: String, clazz: Class<T>, noCache: Boolean): Single<T> =
		requestContentSingle(url, clazz, noCache, null)

	protected fun <T> requestContentObservable(url: String, clazz: Class<T>, headers: Map<String, String>): Observable<T> =
		requestContentObservable(url, clazz, false, headers)

	protected fun <T> requestContentSingle(url: String, clazz: Class<T>, headers: Map<String, String>): Single<T> =
		requestContentSingle(url, clazz, false, headers)
}
