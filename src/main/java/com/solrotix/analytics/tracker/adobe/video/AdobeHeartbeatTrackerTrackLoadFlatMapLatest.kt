/*
 * Forwards the values of the tracker's update flow for a video load to this collector.
 */
package com.solrotix.analytics.tracker.adobe.video

import com.solrotix.analytics.event.video.VideoLoadData

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<VideoLoadData?>.trackLoadFlatMapLatest(
    tracker: AdobeHeartbeatTracker,
    sessionId: String?,
    videoLoadData: VideoLoadData?,
) {
    // emitAll returns only once that inner flow completes.
    emitAll(
        tracker.updateFlow(videoLoadData)
    )
}
