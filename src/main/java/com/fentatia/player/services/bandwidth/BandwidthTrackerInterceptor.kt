package com.fentatia.player.services.bandwidth

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes control to [BandwidthTrackerResponseBody.Factory.create]
 * to configure bandwidth tracking
 */
@Instrumented
class BandwidthTrackerInterceptor(private val responseBodyFactory: BandwidthTrackerResponseBody.Factory) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)

        // Only GETs served from the network whose length is known and positive are wrapped; an
        // unknown length is -1, so those responses pass through unchanged.
        if (request.method == "GET" && response.isValidResponse()) {

            val newResponseBuilder: Response.Builder = response.newBuilder()

            // The replacement body is created with the time this response was received.
            response = OkHttp3Instrumentation.body(
                newResponseBuilder,
                responseBodyFactory.create(
                    response.receivedResponseAtMillis,
                    response.body!!
                )
            ).build()
        }

        return response
    }

    /**
     * Checks if the response is valid by verifying the content is NOT cached
     * and the length of the content is greater than 0.
     */
    private fun Response.isValidResponse(): Boolean = cacheResponse == null && (body?.contentLength() ?: -1L) > 0L
}
