package com.jalnovo.sdk.media.qoe

/**
 * Whether a downloaded fragment is an initialization segment or a media segment.
 */
enum class SnapshotFragmentType {
    initialization,
    media
}
