/*
 * Builds an OkHttpClient with an optional cache and cookie jar, optional full body logging, and a
 * fixed User-Agent on every request. Application interceptors run in the order added: the logger
 * first, then the User-Agent rewrite, then the caller's list. So the logged request does not yet
 * carry the header, while the caller's interceptors do.
 */
package com.solrotix.network

import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

fun createOkHttpClient(
    loggingEnabled: Boolean,
    userAgent: String,
    cache: Cache? = null,
    cookieJar: CookieJar? = null,
    interceptors: List<Interceptor> = emptyList()
) = OkHttpClient.Builder()
    .also {
        cache?.let(it::cache)
    }
    .also {
        if (loggingEnabled) {
            it.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }
    }
    .addInterceptor { chain ->
        chain.request()
            .newBuilder()
            .header(Constants.USER_AGENT_HEADER, userAgent)
            .let {
                chain.proceed(it.build())
            }
    }
    .apply {
        interceptors.forEach {
            addInterceptor(it)
        }
    }
    .also {
        cookieJar?.let(it::cookieJar)
    }
    .build()
