package com.solrotix.insights.video.initialization

/**
 * Reason why a video initialization was cancelled.
 */
enum class VideoInitializationCancelledReason {
    /**
     * Each value maps to a fixed readable reason string in cancelledStop.
     */
    ACTIVITY_NOT_ACTIVE,
    ACTIVITY_STOPPED
}
