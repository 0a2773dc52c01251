package com.jalnovo.sdk.media

/**
 * HDR formats a device can play.
 */
enum class HdrType {
    HDR10,
    DOLBY_VISION
}
