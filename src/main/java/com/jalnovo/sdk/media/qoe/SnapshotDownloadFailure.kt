package com.jalnovo.sdk.media.qoe

/**
 * How a failed download in a snapshot failed.
 */
enum class SnapshotDownloadFailure {
    timeout,
    networkError,
    httpError,
    cancelled
}
