/*
 * Holds a video item read from JSON, with every field optional and the "duration" key read into
 * durationSeconds.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.concurrent.TimeUnit

@JsonClass(generateAdapter = true)
data class Video(
        val description: String? = null,
        val contentURLs: List<String>? = null,

        @Json(name = "duration") internal val durationSeconds: Int? = null,

        val headline: String? = null,
        val id: Long? = null,
        val links: Links? = null,
        val posterImage: String? = null,
        val share: Share? = null,
        val thumbnail: String? = null,
        val tracking: Tracking? = null,

        val cerebroId: String? = null
) {
        val adStreamUrl: String? = links?.mobile?.progressiveDownload?.href
        val adFreeStreamUrl: String? = links?.mobile?.source?.href
        /**
         * These three body properties are computed once at construction and are left out of the
         * data class's equals, copy and toString. For example, 90 seconds gives 90000
         * milliseconds.
         */
        val durationMilliseconds: Long? = durationSeconds?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }

}
