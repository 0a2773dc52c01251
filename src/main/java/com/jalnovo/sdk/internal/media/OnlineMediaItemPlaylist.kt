/*
 * Tracks which media source is active and records the CDN fallback history as sources are
 * abandoned. The active source is the one whose priority equals cdnPriority. advanceNextSource
 * raises that value and appends to the counters and colon-joined name strings.
 * getTrackingDataForActiveSource then merges this history into the active source's conviva
 * tracking map.
 */
package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.jalnovo.sdk.media.AudioRendition
import com.jalnovo.sdk.media.MediaAnalyticsKey
import com.jalnovo.sdk.media.MediaItemPlaylist
import com.jalnovo.sdk.media.MediaPlayhead
import com.jalnovo.sdk.media.MediaSource
import com.jalnovo.sdk.media.SubtitleRendition

internal class OnlineMediaItemPlaylist(
    override val mediaSources: List<MediaSource>,
    override val playlistType: PlaylistType,
    private val playhead: MediaPlayhead,
    override val tracking: Map<String, Map<String, Any?>>,
    override val variants: List<PlaybackVariant>?,
    private val audioRenditions: List<AudioRendition>?,
    private val subtitleRenditions: List<SubtitleRendition>?,
    override val attributes: PlaybackAttributes?,
    override val qosDecisions: QosDecisions?
) : MediaItemPlaylist {

    /**
     * Starts at the lowest priority present, so that source is active first. An empty list makes
     * the initializer below throw, because getActiveSource indexes element 0.
     */
    private var cdnPriority: Int = mediaSources.minByOrNull { it.priority }?.priority ?: 0
    private var cdnFallbackListedCount: Int = mediaSources.size
    /**
     * Must be declared after cdnPriority, because getActiveSource reads it during initialization.
     */
    private var cdnFallbackRequested: String = getFallbackName(getActiveSource())
    private var cdnFallbackFailedAttempts: Int = 0
    /**
     * "NONE" marks an empty failure list, and the first failed name replaces it rather than being
     * appended.
     */
    private var cdnFallbackFailedCdns: String = "NONE"
    private var cdnFallback: Boolean = false

    ///////////////////////////////////////////////////////////////////////////
    // MediaItemPlaylist Implementation
    ///////////////////////////////////////////////////////////////////////////

    override fun advanceNextSource(): Boolean {
        val primarySource = getActiveSource()
        // Takes the smallest priority strictly above the current one, so sources sharing the
        // current priority are never chosen next.
        val nextSource = mediaSources
            .filter { it.priority > cdnPriority }
            .minByOrNull { it.priority }

        val failedSourceName = getFallbackName(primarySource)

        // With A at priority 1 and B at 2, the first call makes B active. requested becomes "A:B",
        // failed becomes "A", attempts becomes 1, and the call returns true.
        if (nextSource != null) {
            cdnPriority = nextSource.priority
            cdnFallbackRequested += ":" + getFallbackName(nextSource)
            cdnFallbackFailedCdns = if (cdnFallbackFailedCdns != "NONE") {
                "$cdnFallbackFailedCdns:$failedSourceName"
            } else {
                failedSourceName
            }
            cdnFallbackFailedAttempts += 1
            cdnFallback = true
        } else if (!cdnFallbackFailedCdns.endsWith(failedSourceName)) {
            cdnFallbackFailedAttempts += 1
            cdnFallbackFailedCdns = if (cdnFallbackFailedCdns != "NONE") {
                "$cdnFallbackFailedCdns:$failedSourceName"
            } else {
                failedSourceName
            }
        }

        return nextSource != null
    }

    override fun getActiveSource(): MediaSource {
        // Falls back to the first entry when no source has cdnPriority.
        return mediaSources.firstOrNull { it.priority == cdnPriority } ?: mediaSources[0]
    }

    override fun getTrackingDataForActiveSource(key: MediaAnalyticsKey, primary: Boolean): Map<String, Any?> {
        val source = if (primary) getActiveSource().primaryContent else getActiveSource().insertion
        val attributes = source?.tracking ?: emptyMap()

        return when (key) {
            // Ignores primary and always uses the active source's primary content plus the
            // fallback state.
            MediaAnalyticsKey.conviva -> composeDynamicConvivaFields()
            else -> attributes[key.name] ?: emptyMap()
        }
    }

    private fun composeDynamicConvivaFields(): Map<String, Any?> {
        // Unlike getFallbackName, this never falls back to the playlist-level tracking.
        val baseConviva = getActiveSource().primaryContent.tracking?.get("conviva") ?: emptyMap<String, Any?>()
        val extras = mapOf<String, Any?>(
            "cdnFallbackListedCount" to cdnFallbackListedCount,
            "cdnFallbackRequested" to cdnFallbackRequested,
            "cdnFallbackFailedCdns" to cdnFallbackFailedCdns,
            "cdnFallbackFailedAttempts" to cdnFallbackFailedAttempts,
            "cdnFallback" to cdnFallback
        )

        // The fallback values replace any same-named keys from the source's map.
        return baseConviva + extras
    }

    fun getFallbackName(mediaSource: MediaSource): String {
        // If the source has its own conviva map, the playlist map is never consulted, even when
        // the source map lacks both names. Values that are not Strings are skipped.
        val convivaTracking = mediaSource.primaryContent.tracking?.get("conviva") ?: tracking["conviva"]

        if (convivaTracking != null) {
            // attempt to find cdnVendor in tracking
            val cdnVendor = convivaTracking["cdnVendor"] as? String
                ?: // if cdnVendor not found in tracking then use cdnName
                convivaTracking["cdnName"] as? String

            if (cdnVendor != null) {
                return cdnVendor
            }
        }

        // if neither cdnVendor or cdnName is available in tracking then unknown should be sent
        return "unknown"
    }

    /**
     * Only constructor values are compared, so playlists at different fallback positions are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnlineMediaItemPlaylist) return false

        if (mediaSources != other.mediaSources) return false
        if (playlistType != other.playlistType) return false
        if (playhead != other.playhead) return false
        if (tracking != other.tracking) return false
        if (variants != other.variants) return false
        if (audioRenditions != other.audioRenditions) return false
        if (subtitleRenditions != other.subtitleRenditions) return false
        if (attributes != other.attributes) return false
        if (qosDecisions != other.qosDecisions) return false

        return true
    }

    /**
     * Hashes the same fields as equals, counting null fields as 0.
     */
    override fun hashCode(): Int {
        var result = mediaSources.hashCode()
        result = 31 * result + playlistType.hashCode()
        result = 31 * result + playhead.hashCode()
        result = 31 * result + tracking.hashCode()
        result = 31 * result + (variants?.hashCode() ?: 0)
        result = 31 * result + (audioRenditions?.hashCode() ?: 0)
        result = 31 * result + (subtitleRenditions?.hashCode() ?: 0)
        result = 31 * result + (attributes?.hashCode() ?: 0)
        result = 31 * result + (qosDecisions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OnlineMediaItemPlaylist(mediaSources=$mediaSources, playlistType=$playlistType, " +
                "playhead=$playhead, tracking=$tracking, variants=$variants, audioRenditions=$audioRenditions, " +
                "subtitleRenditions=$subtitleRenditions, attributes=$attributes, qosDecisions=$qosDecisions)"
    }
}
