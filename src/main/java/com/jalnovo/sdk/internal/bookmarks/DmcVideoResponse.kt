/*
 * Moshi models for a response that lists video runtimes by content id; each entry can be turned
 * into a starting bookmark for a profile.
 */
package com.jalnovo.sdk.internal.bookmarks

import androidx.annotation.Keep

import com.jalnovo.sdk.bookmarks.Bookmark
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@JsonClass(generateAdapter = true)
@Keep
data class DmcVideoResponse(
    @Json(name = "DmcVideos") val dmcVideos: RuntimeData
) {
    @JsonClass(generateAdapter = true)
    @Keep
    data class RuntimeData(val videos: List<BookmarkRuntime>)

    @JsonClass(generateAdapter = true)
    @Keep
    data class BookmarkRuntime(
        val contentId: String,
        @Json(name = "runtimeMillis") val runtime: Long
    ) {
        fun toBookmark(profileId: String): Bookmark {
            // Milliseconds are truncated to whole seconds, and the sixth argument is 95% of that,
            // also truncated: 5,400,999 ms gives 5400 s and 5130. The second argument is always 0,
            // and the timestamp is the current UTC time in epoch millis.
            val runtimeSeconds = TimeUnit.MILLISECONDS.toSeconds(runtime)
            return Bookmark(
                contentId,
                0,
                runtimeSeconds,
                profileId,
                DateTime.now(DateTimeZone.UTC).millis,
                (runtimeSeconds * .95).toLong(),
                null
            )
        }
    }
}
