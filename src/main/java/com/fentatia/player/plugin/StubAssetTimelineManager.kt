/*
 * Placeholder asset timeline whose position and duration getters both always return -1
 * milliseconds.
 */
package com.fentatia.player.plugin

import com.jalvivik.androidmediaplugin.data.AssetTimelineManager

/**
 * All APIs use milliseconds
 */
internal object StubAssetTimelineManager : AssetTimelineManager {
    override val positionMs: Long get() = -1
    override val durationMs: Long get() = -1
}
