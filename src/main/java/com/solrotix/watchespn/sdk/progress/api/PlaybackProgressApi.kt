/*
 * Declares Retrofit HTTP calls that read and write the playback progress of one content item. The
 * item is addressed by four path segments, and a Cookie header goes with each call. The GET yields
 * one ProgressBody. The PUT sends a ProgressBody as the request body and reports only completion
 * or error.
 */
package com.solrotix.watchespn.sdk.progress.api

import com.solrotix.watchespn.sdk.progress.data.ProgressBody
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface PlaybackProgressApi {
    @GET("progress/{swid}/{bu}/{contentSource}/{contentId}")
    fun getProgressForContent(
        @Path("swid") swid: String,
        @Path("bu") bu: String,
        @Path("contentSource") contentSource: String,
        @Path("contentId") contentId: String,
        @Header("Cookie") cookie: String
    ): Single<ProgressBody>

    @PUT("progress/{swid}/{bu}/{contentSource}/{contentId}")
    fun upsertProgress(
        @Path("swid") swid: String,
        @Path("bu") bu: String,
        @Path("contentSource") contentSource: String,
        @Path("contentId") contentId: String,
        @Header("Cookie") cookie: String,
        @Body progressBody: ProgressBody
    ): Completable
}
