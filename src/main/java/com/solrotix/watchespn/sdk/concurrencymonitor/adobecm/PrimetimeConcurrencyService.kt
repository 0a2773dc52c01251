/*
 * Declares the Retrofit calls for the concurrency server: a form POST that creates a session, a
 * POST heartbeat and a DELETE on the session path, and a GET that lists valid metadata key names.
 * createPrimetimeConcurrencyService builds the client. createHeaderAuth builds the Basic
 * Authorization header each call needs.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm

import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.EvaluationResult
import com.solrotix.watchespn.sdk.concurrencymonitor.net.NullOnEmptyConverterFactory
import com.squareup.moshi.Moshi
import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import java.nio.charset.Charset

/**
 * Service definitions for a session
 */
interface PrimetimeConcurrencyService {

    /**
     * Each map entry becomes one form field. Keys are metadata attribute names.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("sessions/{idp}/{subject}")
    fun sessionInit(
        @Header("Authorization") authHeader: String,
        @Path("idp") identityProvider: String,
        @Path("subject") subject: String,
        @FieldMap body: Map<String, String>
    ): Call<EvaluationResult>

    /**
     * Periodic heartbeat for an active session
     */
    @POST("sessions/{idp}/{subject}/{session}")
    @Headers("Accept: application/json")
    fun sessionHeartbeat(
        @Header("Authorization") authHeader: String?,
        @Path("idp") identityProvider: String?,
        @Path("subject") subject: String?,
        @Path("session") concurrencyId: String?
    ): Call<EvaluationResult>

    @DELETE("sessions/{idp}/{subject}/{session}")
    @Headers("Accept: application/json")
    fun sessionTerminate(
        @Header("Authorization") authHeader: String,
        @Path("idp") identityProvider: String,
        @Path("subject") subject: String,
        @Path("session") concurrencyId: String
    ): Call<EvaluationResult>

    @GET("metadata")
    @Headers("Accept: application/json")
    fun fetchMetadataKeys(@Header("Authorization") authHeader: String): Call<List<String>>
}

/**
 * Retrofit tries converter factories in the order they are added, so NullOnEmptyConverterFactory
 * sees each body before Moshi does. Retrofit requires baseUrl to end in "/", and the relative
 * paths above resolve against it.
 */
fun createPrimetimeConcurrencyService(
    okHttpClient: OkHttpClient,
    moshi: Moshi,
    baseUrl: String
): PrimetimeConcurrencyService {
    return Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(NullOnEmptyConverterFactory())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .baseUrl(baseUrl)
        .build()
        .create(PrimetimeConcurrencyService::class.java)
}

/**
 * Builds "Basic " plus base64 of "applicationId:" with an empty password, encoded in the platform
 * default charset. A null id gives an empty user name. The receiver is not used.
 */
fun PrimetimeConcurrencyService.createHeaderAuth(applicationId: String?) =
    Credentials.basic(
        applicationId ?: "",
        "",
        Charset.defaultCharset()
    )
