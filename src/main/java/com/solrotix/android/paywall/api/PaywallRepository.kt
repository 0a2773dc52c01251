/*
 * Declares the Retrofit paywall endpoint and wires it to an OkHttp client whose interceptor adds
 * headers and breadcrumbs. createPaywallRepository derives a base URL, builds the client through
 * okHttpClient and lets Retrofit generate the interface. Moshi converts the response body into a
 * WizardApiFlow.
 */
package com.solrotix.android.paywall.api

import com.evtetec.wizard.model.WizardApiFlow
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

interface PaywallRepository {

    @GET
    suspend fun getPaywallData(@Url url: String,
                               @Query("action") action: String?,
                               @Query("airingId") airingId: String?,
                               @Query("commerceQueryParams") commerceQueryParams: String?,
                               @Query("device") device: String?,
                               @Query("entitledSkus") entitledSkus: String?,
                               @Query("espnVersion") espnVersion: String?,
                               @Query("isLoggedIn") isLoggedIn: Boolean,
                               @Query("lang") lang: String?,
                               @Query("locale") locale: String?,
                               @Query("platform") platform: String?,
                               @Query("region") region: String?,
                               @Query("requestedEntitlement") requestedEntitlement: String?,
                               @Query("requestedEntitlements") requestedEntitlements: String?,
                               @Query("swid") swid: String?,
                               @Query("version") version: String?,
                               @Query("useWatchQA") useWatchQA: String?,
                               @Query("userab") userab: String?,
    ): WizardApiFlow
}

/**
 * Seconds allowed for each of the connect, read and write phases in okHttpClient.
 */
const val TIME_OUT = 15L

fun createPaywallRepository(
    paywallApiUrl: String,
    cookieJar: CookieJar,
    userAgent: String,
    dssSessionToken: String,
    signpostManager: SignpostManager,
    iapPricingPayload: String?,
    bamsdkPlatform: String
): PaywallRepository {
    // Drop the last path segment of the paywall api url to get the base url.
    val baseUrl = paywallApiUrl.substringBeforeLast("/") + "/"

    // Retrofit requires a base URL ending in a slash. For a service URL a/b/paywall the base is
    // a/b/, and a URL with no slash at all simply gets one appended.
    return Retrofit.Builder()
        .client(okHttpClient(cookieJar, userAgent, dssSessionToken, signpostManager, iapPricingPayload, bamsdkPlatform))
        .addConverterFactory(MoshiConverterFactory.create())
        .baseUrl(baseUrl)
        .build()
        .create(PaywallRepository::class.java)
}

fun okHttpClient(
    cookieJar: CookieJar,
    userAgent: String,
    dssSessionToken: String,
    signpostManager: SignpostManager,
    iapPricingPayload: String?,
    bamsdkPlatform: String
): OkHttpClient {
    // Each call builds a new client, so every repository gets its own connection pool.
    val clientBuilder = OkHttpClient.Builder().apply {
        connectTimeout(TIME_OUT, TimeUnit.SECONDS) // connect timeout
        readTimeout(TIME_OUT, TimeUnit.SECONDS) // read timeout
        writeTimeout(TIME_OUT, TimeUnit.SECONDS) // write timeout
        cookieJar(cookieJar)
        // Added as an application interceptor, so it runs once per call, before cookies from the
        // jar are attached.
        addInterceptor(PaywallHeadersInterceptor(userAgent, dssSessionToken, signpostManager, iapPricingPayload, bamsdkPlatform))
    }

     return clientBuilder.build()
}
