/*
 * Internal set of coarse playback states, from idle through ended.
 */
package com.solrotix.analytics.tracker.comscore.video.configuration

internal enum class VideoStatus {
    IDLE,
    PLAYING,
    PAUSED,
    BUFFERING,
    SEEKING,
    ENDED
}
