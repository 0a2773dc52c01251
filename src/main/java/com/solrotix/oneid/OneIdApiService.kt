/*
 * Retrofit declaration of the OneId HTTP endpoints, each returned as an RxJava Single that
 * performs the request when subscribed. Most calls take a caller-built header map, and some add an
 * Authorization header, a swid path segment or a JSON body model. getConfiguration and getPolicy
 * send no extra headers. The base URL is not set here, so these relative paths resolve against the
 * Retrofit instance that creates the service.
 */
package com.solrotix.oneid

import com.solrotix.oneid.model.OneIdConfigResponse
import com.solrotix.oneid.model.OneIdEmailRecoveryBody
import com.solrotix.oneid.model.OneIdGuestFlowBody
import com.solrotix.oneid.model.OneIdGuestRegisterBody
import com.solrotix.oneid.model.OneIdGuestUpdateBody
import com.solrotix.oneid.model.OneIdLicensePlateBody
import com.solrotix.oneid.model.OneIdLoginBody
import com.solrotix.oneid.model.OneIdLogoutBody
import com.solrotix.oneid.model.OneIdRefreshTokenBody
import com.solrotix.oneid.model.OneIdResponse
import com.solrotix.oneid.model.OneIdValidateGuestBody

import io.reactivex.Single

import kotlin.Unit

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OneIdApiService {
    @GET("configuration/site")
    fun getConfiguration(): Single<OneIdConfigResponse>

    @POST("notification/devicelink-via-email")
    fun getEmailRecoveryMagicLink(
        @HeaderMap headers: Map<String, String>,
        @Body body: OneIdEmailRecoveryBody
    ): Single<OneIdResponse>

    @POST("guest-flow")
    fun getGuestFlow(
        @HeaderMap headers: Map<String, String>,
        @Body body: OneIdGuestFlowBody
    ): Single<OneIdResponse>

    /**
     * The expand query parameters are fixed in the path, so every call asks for profile,
     * entitlements and s2 together.
     */
    @GET("guest/{swid}?expand=profile&expand=entitlements&expand=s2")
    fun getGuestInfo(
        @HeaderMap headers: Map<String, String>,
        @Header("Authorization") authorization: String,
        @Path("swid") swid: String
    ): Single<OneIdResponse>

    /**
     * The second argument is sent as the correlation-id header, not as Authorization.
     */
    @POST("license-plate")
    fun getLicensePlate(
        @HeaderMap headers: Map<String, String>,
        @Header("correlation-id") authorization: String,
        @Body body: OneIdLicensePlateBody
    ): Single<OneIdResponse>

    /**
     * Wrapping the result in Response gives the caller the status code and headers, since this
     * call has no body model to read.
     */
    @POST("api-key")
    fun getNewApiKey(@HeaderMap headers: Map<String, String>): Single<Response<Unit>>

    /**
     * The policy name fills the middle of the path, so for example "privacy" requests
     * "document/privacy.DEFAULT.en-US".
     */
    @GET("document/{policyType}.DEFAULT.en-US")
    fun getPolicy(@Path("policyType") policyPath: String): Single<OneIdResponse>

    @POST("guest/login")
    fun login(
        @HeaderMap headers: Map<String, String>,
        @Body body: OneIdLoginBody
    ): Single<OneIdResponse>

    @POST("guest/{swid}/logout")
    fun logout(
        @HeaderMap headers: Map<String, String>,
        @Path("swid") swid: String,
        @Body logoutBody: OneIdLogoutBody
    ): Single<OneIdResponse>

    @POST("guest/refresh-auth")
    fun refreshToken(
        @HeaderMap headers: Map<String, String>,
        @Header("Authorization") authorization: String,
        @Body body: OneIdRefreshTokenBody
    ): Single<OneIdResponse>

    /**
     * The Boolean named headerOverride goes out as the autogenerateUsername query parameter, not
     * as a header.
     */
    @POST("guest/register")
    fun registerGuest(
        @HeaderMap headers: Map<String, String>,
        @Header("Authorization") apiKey: String,
        @Query("autogenerateUsername") headerOverride: Boolean,
        @Body body: OneIdGuestRegisterBody
    ): Single<OneIdResponse>

    @POST("guest/{swid}")
    fun updateGuest(
        @HeaderMap headers: Map<String, String>,
        @Header("Authorization") authorization: String,
        @Path("swid") swid: String,
        @Body body: OneIdGuestUpdateBody
    ): Single<OneIdResponse>

    @POST("validate/guest/register")
    fun validateRegistration(
        @HeaderMap headers: Map<String, String>,
        @Header("Authorization") apiKey: String,
        @Body body: OneIdValidateGuestBody
    ): Single<OneIdResponse>
}
