package com.solrotix.analytics.tracker.nielsen.video.configuration

import com.solrotix.analytics.tracker.nielsen.video.model.ContentType
import com.solrotix.analytics.tracker.nielsen.video.model.State

/**
 * Encapsulates data to perform Nielsen Tracking
 *
 * @property state - Nielsen tracking state
 * @property currentContentType - Current content type associated with Nielsen tracking
 * @property isBufferingEnd - Used to track Nielsen end of ad playback
 * @property isMidRollAdPlaying - Indicates a midroll is currently playing
 * @property adPlayHead - Used to track playhead of running ad
 * @property hasTrackingStarted - Determines if tracking has initially been configured
 * @property shouldSendMidRollContentMetadata - Indicates Nielsen content metadata needs to be resent
 */
internal data class TrackingConfiguration(
    val state: State = State.INITIALIZED,
    val currentContentType: ContentType = ContentType.VIDEO,
    val isBufferingEnd: Boolean = false,
    val isMidRollAdPlaying: Boolean = false,
    val adPlayHead: Long = 0L,
    val hasTrackingStarted: Boolean = false,
    val shouldSendMidRollContentMetadata: Boolean = true
)
