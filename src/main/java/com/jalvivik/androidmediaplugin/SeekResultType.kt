package com.jalvivik.androidmediaplugin

/**
 * A listener's answer to a seek request: [Allowed] lets the seek go ahead, [Denied] consumes it.
 */
enum class SeekResultType {
    Allowed,
    Denied
}
