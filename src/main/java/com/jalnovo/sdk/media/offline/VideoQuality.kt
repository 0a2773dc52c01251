package com.jalnovo.sdk.media.offline

/**
 * The video quality a download is made at.
 */
enum class VideoQuality {
    low,
    medium,
    high
}
