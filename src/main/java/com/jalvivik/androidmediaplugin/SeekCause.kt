package com.jalvivik.androidmediaplugin

/**
 * Why the player is asked to seek: a scrub of the seek bar, a seek to the resume point before
 * playback starts, a restart from the beginning, a jump to the live edge, or a skip.
 */
enum class SeekCause {
    Scrub,
    PreSeek,
    StartOver,
    GoToLive,
    Skip
}
