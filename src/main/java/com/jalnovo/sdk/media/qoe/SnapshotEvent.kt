package com.jalnovo.sdk.media.qoe

/**
 * One sample in a playback snapshot event: what happened (a fragment or playlist download, or a
 * wait for data), when, the buffer lengths (ms) and playhead then, and the quality manager's
 * decision if it made one. Download samples also carry the download's metadata, fragment samples
 * the fragment type.
 */
interface SnapshotEvent {
    val eventName: SnapshotEventType
    val millisecondTimestamp: Long
    val videoBufferLength: Int
    val audioBufferLength: Int
    val playheadPosition: Long
    val pqmDecisionData: PqmDecisionData?

    val downloadMetadata: DownloadMetadata?
        get() = null

    val fragmentType: SnapshotFragmentType?
        get() = null
}
