/*
 * Adapts VideoPlayer to PlaybackTimelineManager, reading content position and duration from the
 * player afresh on every property access.
 */
package com.fentatia.player.plugin

import com.fentatia.player.VideoPlayer
import com.jalvivik.androidmediaplugin.data.PlaybackTimelineManager

class BtmpTimelineManager(private val player: VideoPlayer) : PlaybackTimelineManager {
    override val positionMs: Long
        get() = player.contentPosition

    override val durationMs: Long
        get() = player.contentDuration
}
