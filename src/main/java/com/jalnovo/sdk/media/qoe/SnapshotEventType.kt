/*
 * Kind of snapshot sample: fragment download, playlist download, or data wait.
 */
package com.jalnovo.sdk.media.qoe

enum class SnapshotEventType {
    qosFragment,
    qosPlaylist,
    waiting
}
