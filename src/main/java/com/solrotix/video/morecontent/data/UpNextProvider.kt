/*
 * Fetches "up next" content for a media item through PageProvider and returns it as RxJava
 * Singles. Each request URL comes from PageConfigRepository and carries the OneId swid, which is
 * read again on every call rather than cached. Two URL shapes are used: the playlist URL, which
 * takes a bucket, content and episode limits and an aggregation source type, and the plain up-next
 * URL, which takes only the id and swid. The playlist method turns the first bucket into tiles.
 * The other methods take the first content of the first bucket and fail when it is absent or of
 * the wrong type.
 */
package com.solrotix.video.morecontent.data

import android.content.Context
import com.solrotix.configuration.page.PageConfigRepository
import com.solrotix.data.page.PageProvider
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.data.page.model.Vod
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.ui.model.TileDefinition
import com.solrotix.ui.model.buildTiles
import io.reactivex.Single

/**
 * Holds no mutable state of its own, so calls are independent and may run concurrently as far as
 * this class is concerned.
 */
class UpNextProvider constructor(
    private val context: Context,
    private val pageProvider: PageProvider,
    private val pageConfigRepository: PageConfigRepository,
    private val oneIdRepository: OneIdRepository
) : Loggable {

    companion object {
        /**
         * Used as both the content limit and the episode limit, so the playlist endpoint is asked
         * for one item, which is the only item read.
         */
        private const val upNextLimit = 1
    }

    // Requests a single up-next item and emits it only when it is of type T
    private inline fun <reified T : Any> requestUpNextContent(
        mediaId: String,
        bucketId: String? = null,
        aggregationSourceType: AggregationSourceType? = null,
        useUpNextPlaylistEndpoint: Boolean = true
    ): Single<T> {
        return pageProvider
            .requestPage(
                if (useUpNextPlaylistEndpoint) {
                    // Through this branch the playlist endpoint handles a single-item lookup; a
                    // null source type is passed as a null id.
                    pageConfigRepository.getPageApiUpNextPlaylistUrl(
                        contentId = mediaId,
                        bucketId = bucketId,
                        oneIdSwid = oneIdRepository.oneIdSwid,
                        limit = upNextLimit,
                        episodeLimit = upNextLimit,
                        sourceType = aggregationSourceType?.id
                    )
                } else {
                    // This URL shape has no bucket, limit or source-type parameters, so those
                    // arguments are ignored on this path.
                    pageConfigRepository.getPageApiUpNextUrl(
                        mediaId,
                        oneIdRepository.oneIdSwid
                    )
                }
            )
            .flatMap { page ->
                page.buckets.firstOrNull()?.contents?.firstOrNull()
                    ?.let {
                        // The reified type check turns a successful page whose first item has
                        // another type into the same error as an empty page.
                        when (it) {
                            is T -> Single.just(it)
                            else -> Single.error(Throwable("No Up-Next Content"))
                        }
                    }
                    ?: Single.error(Throwable("No Up-Next Content"))
            }
            .doOnError {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Failed to get up-next content")
                }
            }
    }

    fun requestUpNextPlaylist(
        mediaId: String,
        bucketId: String?,
        contentLimit: Int? = null,
        episodeLimit: Int? = null,
        sourceType: AggregationSourceType? = null
    ): Single<List<TileDefinition>> {
        // Null limits are handed to the URL builder unchanged, so the endpoint's own defaults
        // apply.
        return pageProvider
            .requestPage(
                pageConfigRepository.getPageApiUpNextPlaylistUrl(
                    contentId = mediaId,
                    bucketId = bucketId,
                    oneIdSwid = oneIdRepository.oneIdSwid,
                    limit = contentLimit,
                    episodeLimit = episodeLimit,
                    sourceType = sourceType?.id
                ).also { url ->
                    if (isLoggableBuildType()) {
                        // The URL is logged only on loggable build types, before the request is
                        // made.
                        println(LogLevel.DEBUG, loggingTag, "requestUpNextPlaylist: $url")
                    }
                }
            )
            .map { page ->
                page.buckets.firstOrNull()?.let { bucket ->
                    buildTiles(context.resources, bucket.contents, false)
                }
                    ?: emptyList()
            }
            .doOnError {
                // Logs in every build type; doOnError does not swallow the error, so subscribers
                // still receive it.
                println(LogLevel.ERROR, loggingTag, "Failed to get up-next playlist content ${it.message}")
            }
    }

    /**
     * Succeeds only when the first item of the first bucket is a Vod. Any other item type fails
     * with the same "No Up-Next Content" error as an empty response.
     */
    fun requestUpNextClip(
        mediaId: String,
        bucketId: String
    ): Single<Vod> {
        return pageProvider
            .requestPage(
                pageConfigRepository.getPageApiUpNextPlaylistUrl(
                    contentId = mediaId,
                    bucketId = bucketId,
                    oneIdSwid = oneIdRepository.oneIdSwid,
                    limit = 1,
                    episodeLimit = 1,
                    sourceType = null
                )
            )
            .flatMap { page ->
                page.buckets.firstOrNull()?.contents?.firstOrNull()
                    ?.let {
                        // Both the wrong-type branch and the empty-page fallback use the same
                        // message, so callers cannot tell them apart.
                        when (it) {
                            is Vod -> Single.just(it)
                            else -> Single.error(Throwable("No Up-Next Content"))
                        }
                    }
                    ?: Single.error(Throwable("No Up-Next Content"))
            }
            .doOnError {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Failed to get up-next content")
                }
            }
    }

    /**
     * Uses the plain up-next URL, so no bucket or source type narrows the result.
     */
    fun requestUpNextForContentId(
        contentId: String
    ): Single<BaseBucketContent> {
        return pageProvider
            .requestPage(
                pageConfigRepository.getPageApiUpNextUrl(
                    contentId,
                    oneIdRepository.oneIdSwid
                )
            )
            .flatMap { page ->
                page.buckets.firstOrNull()?.contents?.firstOrNull()
                    ?.let {
                        when (it) {
                            is BaseBucketContent -> Single.just(it)
                            else -> Single.error(Throwable("No Up-Next Content"))
                        }
                    }
                    ?: Single.error(Throwable("No Up-Next Content"))
            }
            .doOnError {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Failed to get up-next content")
                }
            }
    }

    /**
     * Same lookup as requestUpNextForContentId but through the playlist URL with no bucket and an
     * optional source type.
     */
    fun requestUpNextListing(
        mediaId: String,
        aggregationSourceType: AggregationSourceType? = null
    ): Single<BaseBucketContent> {
        return pageProvider
            .requestPage(
                pageConfigRepository.getPageApiUpNextPlaylistUrl(
                    contentId = mediaId,
                    bucketId = null,
                    oneIdSwid = oneIdRepository.oneIdSwid,
                    limit = 1,
                    episodeLimit = 1,
                    sourceType = aggregationSourceType?.id
                )
            )
            .flatMap { page ->
                page.buckets.firstOrNull()?.contents?.firstOrNull()
                    ?.let {
                        when (it) {
                            is BaseBucketContent -> Single.just(it)
                            else -> Single.error(Throwable("No Up-Next Content"))
                        }
                    }
                    ?: Single.error(Throwable("No Up-Next Content"))
            }
            .doOnError {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Failed to get up-next content")
                }
            }
    }

    /**
     * The id is what is sent as the source type in playlist URLs.
     */
    enum class AggregationSourceType(val id: Int) {
        Bucket(1),
        RecommendedForYouShortForm(2),
        RecommendedForYouLongForm(3),
        ContinueWatching(4),
        Series(5);

        companion object {
            /**
             * Maps a numeric id back to its entry by a linear scan of values(). For example,
             * fromId(4) returns ContinueWatching, while fromId(9) and fromId(null) both return
             * null.
             */
            fun fromId(id: Int?): AggregationSourceType? {
                if (id == null)
                    return null

                for (value in values()) {
                    if (value.id == id) {
                        return value
                    }
                }

                return null
            }
        }
    }
}
