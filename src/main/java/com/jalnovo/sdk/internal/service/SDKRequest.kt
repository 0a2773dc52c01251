package com.jalnovo.sdk.internal.service

import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Internal class to represent a specific request to the service.
 */
internal class SDKRequest<OUT>(
        /**
         * The client to use to make the request.
         */
        val client: OkHttpClient,
        /**
         * The [Request.Builder] to use.
         */
        val builder: Request.Builder,
        /**
         * The transformer to use for the response.
         */
        transformer: BlockingResponseTransformer<out OUT>,
        timeout: Long,
        val readTimeout: Long,
        val writeTimeout: Long,
        val connectTimeout: Long,
        timeoutUnit: TimeUnit,
        /**
         * [EventListener] that is requested.
         */
        val eventListener: EventListener?
) {
    /**
     * Only this class can reassign timeout and timeoutUnit; callers read them but never set them.
     */
    var timeout = timeout
        private set
    var timeoutUnit = timeoutUnit
        private set

    /**
     * The transformer to use for the response.
     */
    val transformer: BlockingResponseTransformer<OUT>

    /**
     * The constructor accepts a transformer typed to any subtype of OUT. The cast is erased at
     * runtime, so nothing is checked here.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        this.transformer = transformer as BlockingResponseTransformer<OUT>
    }
}
