/*
 * Builds the flat string map of Nielsen content fields for a VOD asset from its metadata, next to
 * a fixed base map.
 */
package com.solrotix.analytics.tracker.nielsen.video.formatter

import com.solrotix.analytics.event.video.VodMetadata

internal val baseContentMetadataVod = mapOf(
    "type" to "content",
    "segC" to "vod",
    "isfullepisode" to "n"
)

internal fun VodMetadata.formatData(): Map<String, String> = mutableMapOf("assetid" to id).apply {
    // A null name omits program, title and segA; a null league name omits segB.
    name?.let { name ->
        put("program", name)
        put("title", name)
        put("segA", name)
    }
    trackingLeagueName?.let{ leagueName ->
        put("segB", leagueName)
    }
    put("segC", "vod")
    put("isfullepisode", "n")
    put("length", duration.toString())
    put("airdate", getDateFromString(originalPublishDate))
}
