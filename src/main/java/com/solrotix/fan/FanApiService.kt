/*
 * Retrofit definition of one fan endpoint in two forms: an RxJava Single and a suspend call that
 * returns the raw Response.
 */
package com.solrotix.fan

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface FanApiService {
    /**
     * The swid fills the path, and personalizationSource is sent as a header.
     */
    @GET("apis/v2/fans/{swid}?coreData=logos")
    fun getFavorites(@Path("swid") swid: String, @Header("X-Personalization-Source") personalizationSource: String): Single<FanApiResponse>

    /**
     * The caller must check the Response for HTTP error codes itself.
     */
    @GET("apis/v2/fans/{swid}?coreData=logos")
    suspend fun getFavoritesSuspendable(
        @Path("swid") swid: String,
        @Header("X-Personalization-Source") personalizationSource: String,
    ): Response<FanApiResponse>
}
