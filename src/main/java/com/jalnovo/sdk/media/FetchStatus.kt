package com.jalnovo.sdk.media

/**
 * How a fetch during playback start ended.
 */
enum class FetchStatus {
    completed,
    cancelled,
    noNetwork
}
