/*
 * Flattens a set of publisher data objects into one string map of Adobe context data. Playback
 * data contributes fixed playback keys and then its custom metadata. Video analytics data
 * contributes app ID, edition, SWID and its config metadata, minus the affiliate keys. Data of any
 * other type is ignored. Null values are skipped, and a later write to the same key replaces the
 * earlier value.
 */
package com.solrotix.analytics.tracker.adobe.formatter

import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import java.util.concurrent.TimeUnit

@Suppress("CyclomaticComplexMethod")
internal fun Set<AnalyticsPublisherData>.formatPublisherAnalyticsData(): Map<String, String> {
    val analyticsDataMap = mutableMapOf<String, String>()

    // When two publishers write the same key, the one iterated last wins, so the set's iteration
    // order decides the result.
    for (analyticsPublisher in this) {
        when (analyticsPublisher) {
            is PlaybackPublisherData -> {
                analyticsDataMap.putString(
                    "ClosedCaptioning",
                    if (analyticsPublisher.closedCaptioningEnabled()) "yes" else "no"
                )
                analyticsDataMap.putString("PlayLocation", analyticsPublisher.playLocation())
                analyticsDataMap.putString("VideoPlaylist", analyticsPublisher.playLocation())
                analyticsDataMap.putString("TilePlacement", analyticsPublisher.tilePlacement())
                analyticsDataMap.putString("ReferringApp", analyticsPublisher.sourceApplication())
                analyticsDataMap.putString("Screen", analyticsPublisher.screen())
                analyticsDataMap.putString("StartType", analyticsPublisher.startType())
                analyticsDataMap.putString("VideoEndCardTimeRemaining",
                    analyticsPublisher.endCardSecondsRemaining.toString())
                analyticsDataMap.putString("IsChromecasting", if (analyticsPublisher.isChromecasting())
                    "Yes" else "No")
                analyticsDataMap.putString("PlayerOrientation", analyticsPublisher.playerOrientation())
                // An empty video type is reported as "VOD".
                analyticsDataMap.putString("VideoType", analyticsPublisher.videoType().ifEmpty { "VOD" })
                // Converts milliseconds to whole seconds, dropping the remainder; for example
                // 90500 ms becomes "90".
                analyticsDataMap.putString("ContentDuration",
                    TimeUnit.SECONDS.convert(analyticsPublisher.duration().toLong(),
                        TimeUnit.MILLISECONDS).toString())
                analyticsDataMap.putString("playbackoption", analyticsPublisher.playbackOption())

                // Custom metadata is written after the fixed keys, so an entry such as "Screen"
                // here replaces the value set above.
                analyticsPublisher.customMetaData().forEach { (key, value) ->
                    analyticsDataMap.putString(key, value)
                }
            }
            is VideoAnalyticsPublisherData -> {
                analyticsDataMap.putString("AppID", analyticsPublisher.applicationIdentifier)
                analyticsPublisher.keyEdition?.let { edition ->
                    analyticsDataMap.putString("Edition", edition)
                }
                analyticsDataMap.putString("SWID", analyticsPublisher.swid)

                // Every config entry except AffiliateID and AffiliateName is copied, and a config
                // entry can overwrite AppID, Edition or SWID.
                analyticsPublisher.configMetadata
                    .filter { it.key !in listOf("AffiliateID", "AffiliateName") }
                    .forEach { (key, value) ->
                        analyticsDataMap.putString(key, value)
                    }
            }
        }
    }

    return analyticsDataMap
}

/**
 * A null value leaves any existing entry for the key unchanged instead of removing it.
 */
private fun MutableMap<String, String>.putString(key: String, value: String?) {
    value?.let {
        this[key] = it
    }
}
