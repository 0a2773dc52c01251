/*
 * Lists the playback actions a video session can report, including seeks, errors and buffering.
 */
package com.solrotix.analytics.event.video

enum class VideoPlaybackAction {
    INIT,
    STOP,
    START,
    PLAY,
    PERCENT_REACHED,
    PAUSE,
    SEEK_FORWARD,
    SEEK_BACKWARD,
    ERROR,
    BUFFERING_START,
    BUFFERING_END
}
