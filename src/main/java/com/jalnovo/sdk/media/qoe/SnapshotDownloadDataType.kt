package com.jalnovo.sdk.media.qoe

/**
 * What a download in a snapshot fetched.
 */
enum class SnapshotDownloadDataType {
    audio,
    video,
    subtitle,
    playlist
}
