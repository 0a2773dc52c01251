/*
 * Turns the older layout, with parallel complete and slide URL lists, into a MediaPayloadStream.
 * Entries are paired by position into SourceInfo objects, and the streaming type is derived from a
 * product type string. The converted stream is built once and cached on the instance.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlin.math.max

/**
 * MediaPayloadStreamV5: This models the stream layout with separate "complete" and "slide"
 * lists of [PrioritizedUrl] objects.
 * It is converted from this to [MediaPayloadStream] during runtime by [toMediaPayloadStream].
 */
@Keep
@JsonClass(generateAdapter = true)
internal data class MediaPayloadStreamV5 @JvmOverloads constructor(
    val complete: List<PrioritizedUrl>? = null,
    val slide: List<PrioritizedUrl>? = null,
    val attributes: PlaybackAttributes? = null,
    val variants: List<PlaybackVariant> = emptyList(),
    val renditions: PlaybackRenditions = PlaybackRenditions(),
    val qosDecisions: QosDecisionsResponse? = null
) {

    /**
     * Holds the converted result after the first call; transient keeps it out of serialized state.
     */
    @Transient private var v6Stream: MediaPayloadStream? = null

    /**
     * Only the first call's productType counts; later calls return the cached stream even when
     * given a different argument.
     */
    fun toMediaPayloadStream(productType: String): MediaPayloadStream {
        if (v6Stream == null) {
            val completeCount = complete?.size ?: 0
            val slideCount = slide?.size ?: 0
            // The count is the longer list's size, so a position missing from the shorter list
            // gives null for that side of its SourceInfo; two null lists give no sources.
            val count = max(completeCount, slideCount)
            val sources = mutableListOf<SourceInfo>()

            for (index in 0 until count) {
                val completeUrl = complete?.getOrNull(index)
                val slideUrl = slide?.getOrNull(index)
                // For example, with complete priorities 5 and 7 and slide priorities 1, 2 and 3,
                // index 0 gets 5 and index 2, which has no complete entry, gets 3; when neither
                // entry supplies a priority, the index itself is used.
                val positionalId = completeUrl?.priority ?: slideUrl?.priority ?: index

                val slideInfo = slideUrl?.let { UrlInfo(url = it.url, tracking = it.tracking) }
                val completeInfo = completeUrl?.let { UrlInfo(url = it.url, tracking = it.tracking) }

                sources.add(SourceInfo(positionalId, slideInfo, completeInfo))
            }

            // The match ignores case, so "vod" gives VOD; any other value gives LIVE.
            val streamingType = if(productType.equals("VOD", ignoreCase = true)) {
                StreamingType.VOD
            } else {
                StreamingType.LIVE
            }

            // Insertion is set to null, and the remaining parameters keep their declared defaults.
            v6Stream = MediaPayloadStream(
                sources,
                attributes,
                variants,
                renditions,
                qosDecisions,
                streamingType,
                null
            )
        }

        return v6Stream!!
    }
}
