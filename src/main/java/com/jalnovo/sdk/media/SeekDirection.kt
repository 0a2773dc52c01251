package com.jalnovo.sdk.media

/**
 * For a seek in a live stream: whether it moved toward the live edge or away from it.
 */
enum class SeekDirection {
    toLiveEdge,
    fromLiveEdge
}
