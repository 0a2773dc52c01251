package com.jalnovo.sdk.media.qoe

/**
 * What the playback quality manager decided to do next: nothing, change the video bitrate, or move
 * to another CDN.
 */
enum class SnapshotNextAction {
    none,
    switchBitrate,
    switchCdn
}
