/*
 * Turns video event data into the maps the Media API expects. Airing brand fields become show,
 * genre and asset keys, and load data becomes a media object whose stream type falls back to "vod"
 * when null and which carries a resume flag.
 */
package com.solrotix.analytics.tracker.adobe.video.formatter

import com.adobe.marketing.mobile.Media
import com.solrotix.analytics.event.video.AiringMetadata
import com.solrotix.analytics.event.video.VideoLoadData
import com.solrotix.analytics.tracker.adobe.formatter.update

fun AiringMetadata.adobeMediaData(): Map<String, String> {
    return buildMap {
        update("a.media.show", brandName)
        update("a.media.genre", brandType)
        update("a.media.asset", brandId)
    }
}

fun VideoLoadData.toMediaObject(length: Double, resumed: Boolean): HashMap<String, Any> {
    val mediaObject = Media.createMediaObject(
        name,
        mediaId,
        length,
        streamType ?: "vod",
        Media.MediaType.Video
    )
    mediaObject["media.resumed"] = resumed
    return mediaObject
}
