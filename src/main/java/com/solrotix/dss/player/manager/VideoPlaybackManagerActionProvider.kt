package com.solrotix.dss.player.manager

import android.content.Context
import androidx.core.view.ActionProvider

abstract class VideoPlaybackManagerActionProvider
/** Creates a new instance */
(context: Context) : ActionProvider(
    context
) {
    // lateinit, so reading videoPlaybackManager before initialize throws
    // UninitializedPropertyAccessException.
    private lateinit var _videoPlaybackManager: VideoPlaybackManager

    val videoPlaybackManager: VideoPlaybackManager
        get() = _videoPlaybackManager

    /** Initialize the base class with bare essentials  */
    fun initialize(videoPlaybackManager: VideoPlaybackManager) {
        // A later call replaces the manager.
        _videoPlaybackManager = videoPlaybackManager
    }
}
