package com.jalnovo.sdk.internal.media.qoe

import com.jalnovo.sdk.media.PlaybackContext

/**
 * Buffers snapshot events until they are drained.
 */
interface SnapshotEventBuffer {

    /**
     * Drains buffered events for this playback context; playbackEnded says whether playback has
     * finished.
     */
    fun drain(playbackContext: PlaybackContext, playbackEnded: Boolean)

}
