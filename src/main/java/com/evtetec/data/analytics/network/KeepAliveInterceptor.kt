/*
 * An OkHttp interceptor that sets the Connection header to Keep-Alive, overwriting any existing
 * value. It then passes the rebuilt request through New Relic's OkHttp3Instrumentation.build
 * before proceeding.
 */
package com.evtetec.data.analytics.network

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
internal class KeepAliveInterceptor : Interceptor {
    companion object {
        const val KEEP_ALIVE_HEADER_KEY = "Connection"
        const val KEEP_ALIVE_HEADER_VALUE = "Keep-Alive"
    }
    override fun intercept(chain: Interceptor.Chain): Response {

        val requestBuilder = chain.request()
            .newBuilder()
            .header(KEEP_ALIVE_HEADER_KEY, KEEP_ALIVE_HEADER_VALUE)
        return chain.proceed(OkHttp3Instrumentation.build(requestBuilder))
    }
}
