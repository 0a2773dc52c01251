package com.solrotix.watchespn.sdk.progress

import com.solrotix.watchespn.sdk.progress.api.PlaybackProgressApi
import com.solrotix.watchespn.sdk.progress.data.ProgressBody
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Internal class for handling playback progress API calls. Should be instantiated using the
 * [buildPlaybackProgressRepository] function.
 */
internal class PlaybackProgressRepository(
    private val playbackProgressApi: PlaybackProgressApi,
    private val businessUnit: Int,
    private val contentSource: Int,
    private val platform: String
) {

    /**
     * Post playback progress for a content id to the progress tracking server.
     * @param swid of the user
     * @param contentId to post progress for
     * @param seriesId for the series the content id belongs to.
     * @param cookieHeader to be sent with the api call.
     * @param progress number of seconds of playback
     * @param complete whether or not the content has been completed.
     * @return Completable signalling the success of the operation.
     */
    fun upsertProgress(
        swid: String,
        contentId: String,
        seriesId: String,
        cookieHeader: String,
        progress: String,
        complete: Boolean
    ): Completable {
        // The body repeats the identifiers passed as separate arguments below, and its final field
        // is always false.
        val body = ProgressBody(
            swid,
            businessUnit,
            contentId,
            seriesId,
            contentSource,
            progress,
            complete,
            platform,
            false
        )
        // Business unit and content source go out as strings here but as Ints inside the body.
        return playbackProgressApi.upsertProgress(
            swid,
            businessUnit.toString(),
            contentSource.toString(),
            contentId,
            cookieHeader,
            body
        )
    }

    /**
     * Get the playback progress for a given content id.
     * @param swid of the user
     * @param contentId to get progress for
     * @param cookieHeader to be sent with the api call.
     * @return Single that emits the progress data (if available)
     */
    fun getProgressForContent(
        swid: String,
        contentId: String,
        cookieHeader: String
    ): Single<ProgressBody> {
        // Uses the same identifying arguments, in the same order, as upsertProgress.
        return playbackProgressApi.getProgressForContent(
            swid,
            businessUnit.toString(),
            contentSource.toString(),
            contentId,
            cookieHeader
        )
    }
}

/**
 * Builds a [PlaybackProgressRepository] backed by its own Retrofit client.
 * @param baseUrl base url to be used for the playback progress api
 * @param businessUnit to be passed in
 * @param platform to be passed in
 * @param okHttpClient with no auth headers or any other headers that would conflict with progress
 * @param moshi for the JSON / Object mapping.
 */
internal fun buildPlaybackProgressRepository(
    baseUrl: String,
    businessUnit: Int,
    contentSource: Int,
    platform: String,
    okHttpClient: OkHttpClient,
    moshi: Moshi
): PlaybackProgressRepository {

    // The Moshi converter maps ProgressBody, and the RxJava2 adapter is required because the API
    // returns Completable and Single. Retrofit rejects a base URL whose path does not end in '/'.
    val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    val api = retrofit.create(PlaybackProgressApi::class.java)

    // Each repository gets its own Retrofit instance, but the OkHttpClient passed in is not
    // copied.
    return PlaybackProgressRepository(
        api,
        businessUnit,
        contentSource,
        platform
    )
}
