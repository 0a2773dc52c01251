/*
 * Exposes the player's ad duration and ad position as the plugin's asset timeline, read on every
 * access.
 */
package com.fentatia.player.plugin

import com.fentatia.player.VideoPlayer

class AssetTimelineManager(private val player: VideoPlayer) : com.jalvivik.androidmediaplugin.data.AssetTimelineManager {
    override val durationMs: Long
        get() = player.adDuration
    override val positionMs: Long
        get() = player.adPosition

}
