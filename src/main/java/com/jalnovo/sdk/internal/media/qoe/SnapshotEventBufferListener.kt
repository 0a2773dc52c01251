/*
 * Callback contract for posting one playback snapshot event's data.
 */
package com.jalnovo.sdk.internal.media.qoe

import com.jalnovo.sdk.media.qoe.PlaybackSnapshotEventData

interface SnapshotEventBufferListener {
    fun postSnapshotEventData(playbackSnapshotEventData: PlaybackSnapshotEventData)
}
