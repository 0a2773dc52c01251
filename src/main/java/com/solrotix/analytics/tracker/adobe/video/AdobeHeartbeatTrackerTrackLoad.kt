/*
 * Collects a flow of video loads and, for each emitted value, logs it in loggable builds and moves
 * the media tracker's playhead.
 */
package com.solrotix.analytics.tracker.adobe.video

import com.adobe.marketing.mobile.MediaTracker
import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.event.video.VideoLoadData
import com.solrotix.analytics.tracker.adobe.formatter.getContentDuration
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

import kotlinx.coroutines.flow.Flow

suspend fun Flow<VideoLoadData?>.trackLoadCollect(
    tracker: AdobeHeartbeatTracker,
    playbackPublisher: PlaybackPublisherData?,
    mediaTracker: MediaTracker,
) {
    // collect suspends until the flow completes or is cancelled, and every emission, null
    // included, updates the playhead.
    collect { videoLoadData ->
        val loggingTag = tracker.loggingTag
        if (isLoggableBuildType) {
            println(LogLevel.DEBUG, loggingTag, "Track Load $videoLoadData")
        }
        // Live streams use the time of day as playhead, everything else the content duration.
        mediaTracker.updateCurrentPlayhead(
            when {
                // A null videoLoadData, or an isLiveStreaming that is false or null, falls through
                // to the content-duration branch.
                videoLoadData?.isLiveStreaming == true -> getSecondsSinceMidnight()
                else -> {
                    // If playbackPublisher or its duration function is null, getContentDuration
                    // receives null.
                    getContentDuration(playbackPublisher?.duration?.invoke())
                }
            }
        )
    }
}
