/*
 * Builds string maps of Nielsen metadata for an airing: fixed content keys, the vcid or subbrand
 * entry, the DTVR ad model flag and the per-airing content fields. Each function returns a new
 * map. Null or empty inputs usually leave their key out instead of writing an empty value.
 */
package com.solrotix.analytics.tracker.nielsen.video.formatter

import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.event.video.AiringMetadata
import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType

public val baseContentMetadataAiring: Map<String, String> =
    buildMap<String, String> {
        put("type", "content")
        put("isfullepisode", "y")
    }

public fun AiringMetadata.formatVCIDData(nielsenTrackingType: NielsenTrackingType, videoPublisher: VideoAnalyticsPublisherData, isEPlusContent: Boolean): Map<String, String> {
    return buildMap<String, String> {
        // When isEPlusContent is set, the result is an empty map. Otherwise the first matching
        // case wins: the Deportes edition gets vcId, non-live DCR gets vcIdClips, and DTVR gets
        // subbrand only if it is non-empty. A DTVR airing with an empty subbrand therefore yields
        // an empty map.
        if (isEPlusContent) {
            return@buildMap
        }
        if (videoPublisher.isDeportesEdition) {
            put("vcid", videoPublisher.vcId)
        } else if (nielsenTrackingType == NielsenTrackingType.DCR && !live) {
            put("vcid", videoPublisher.vcIdClips)
        } else if (nielsenTrackingType == NielsenTrackingType.DTVR && videoPublisher.dtvrSubbrand?.isNotEmpty() == true) {
            videoPublisher.dtvrSubbrand?.let {
                put("subbrand", it)
            }
        }
    }
}

public fun NielsenTrackingType.format(): Map<String, String> =
    buildMap<String, String> {
        if (this@format == NielsenTrackingType.DTVR) {
            put("adModel", "1")
        }
    }

public fun AiringMetadata.formatData(): Map<String, String> =
    buildMap<String, String> {
        when {
            // The original airing start takes priority over startDateTime, and if both are null or
            // empty no airdate is written.
            originalAiringStartDateTime?.isNotEmpty() == true ->
                originalAiringStartDateTime?.let { put("airdate", getDateFromString(it)) }
            startDateTime?.isNotEmpty() == true -> put("airdate", getDateFromString(startDateTime))
        }
        put("assetid", trakingId)
        name?.let {
            put("program", it)
            put("title", it)
            put("segA", it)
        }
        leagueName?.takeIf { it.isNotEmpty() }?.let { put("segB", it) }
        put("isfullepisode", "y")

        nielsenAdLoadType?.takeIf { it.isNotEmpty() }?.let { put("adloadtype", it) }
        nielsenCrossId1?.takeIf { it.isNotEmpty() }?.let { put("crossId1", it) }
        nielsenCrossId2?.takeIf { it.isNotEmpty() }?.let { put("crossId2", it) }
        // The two codes are concatenated, so programCode AB with no sportCode gives AB. If both
        // are missing or empty, the value is NA.
        put("segC", (programCode.orEmpty() + sportCode.orEmpty()).ifEmpty { "NA" })
    }
