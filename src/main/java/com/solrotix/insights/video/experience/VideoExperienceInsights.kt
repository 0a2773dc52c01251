/*
 * Tracks one video playback as a signpost trace. videoStart opens the trace, writes the metadata
 * attributes and logs a live or on-demand start breadcrumb. Pause and resume go straight to the
 * tracer. Seek, buffering and bitrate events only accumulate in a private recorder.
 * videoPlaybackComplete or videoPlaybackError then copies the recorder's values into the trace
 * before stopping it, either as successful or as failed.
 */
package com.solrotix.insights.video.experience

import com.solrotix.insights.Breadcrumb
import com.solrotix.insights.InsightsManager
import com.solrotix.insights.SignpostError
import com.solrotix.insights.SignpostWrapper
import com.solrotix.insights.Workflow

class VideoExperienceInsights(insightsManager: InsightsManager) : SignpostWrapper(insightsManager) {

    private val recorder = VideoExperienceRecorder()
    override val workFlow: Workflow = Workflow.VIDEO_EXPERIENCE

    fun videoStart(
        isLive: Boolean,
        videoExperienceMetadata: SignpostVideoData
    ) {
        start()
        addVideoExperienceMetaData(videoExperienceMetadata)
        breadcrumbVerbose(if (isLive) Breadcrumb.LIVE_PLAYER_PLAYBACK_STARTED else Breadcrumb.VIDEO_PLAYBACK_STARTED)
    }

    fun videoPause() = tracer.pauseTrace()

    fun videoResume() = tracer.resumeTrace()

    fun videoEnded() = breadcrumbVerbose(Breadcrumb.VIDEO_ENDED)

    fun seek(from: Long, to: Long) = recorder.seek(from, to)

    fun beginBuffering() = recorder.bufferingStart()

    fun endBuffering() = recorder.bufferingEnd()

    fun bitRateChanged(bitRate: Int) = recorder.bitRateChanged(bitRate)

    fun videoPlaybackComplete() {
        // Recorder values are added before the stop call so they are attached to the trace being
        // ended; the error path keeps the same order.
        putAttributesFromRecorder(recorder)
        successfulStop()
    }

    fun videoPlaybackError(errorMessage: String) {
        putAttributesFromRecorder(recorder)
        failedStop(
            SignpostError.VIDEO_PLAYBACK_ERROR,
            errorMessage
        )
    }

    private fun addVideoExperienceMetaData(
        videoData: SignpostVideoData?
    ) {
        putAttribute("videoTitle", videoData?.name)
        putAttribute("videoState", videoData?.state)
        putAttribute("videoContentType", videoData?.contentType?.value)
        putAttribute("videoID", videoData?.id)
        // Only videoDuration is skipped when absent; the other four attributes are passed to
        // putAttribute even when null.
        videoData?.videoDuration?.let {
            putAttribute("videoDuration", it.toString())
        }
    }
}
