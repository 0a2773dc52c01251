/*
 * Builds video load metadata from the advertising id and a player name. The name is the
 * publisher's app name for the watch player and its player name otherwise; update skips empty
 * values.
 */
package com.solrotix.analytics.tracker.adobe.formatter

import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.event.video.VideoLoadData

fun VideoLoadData.formatData(videoPublisherData: VideoAnalyticsPublisherData): Map<String, String> {
    return buildMap {
        update(VARIABLE_NAME_AD_ID, this@formatData.advertisingId)
        val playerName = if (this@formatData.isWatchPlayer)
            videoPublisherData.analyticsAppName else videoPublisherData.analyticsPlayerName
        update(VARIABLE_NAME_PLAYER_NAME, playerName)
    }
}
