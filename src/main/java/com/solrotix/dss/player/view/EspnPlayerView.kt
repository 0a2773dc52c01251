/*
 * Extends PlayerView so that a VideoPlaybackManager can be attached with a lifecycle owner, later
 * detached, and the view reset.
 */
package com.solrotix.dss.player.view

import android.view.View
import android.widget.ProgressBar

import androidx.lifecycle.LifecycleOwner

import com.fentatia.player.PlayerView
import com.solrotix.dss.player.manager.VideoPlaybackManager

interface EspnPlayerView : PlayerView {
    fun attachEngineToPlayer(lifecycleOwner: LifecycleOwner, videoPlaybackManager: VideoPlaybackManager)

    fun detach(videoPlaybackManager: VideoPlaybackManager)

    fun reset()

    /**
     * Nullable backing for getLoadingView, so assigning null means the view reports no loading
     * view.
     */
    var loadingIndicator: ProgressBar?

    override fun getLoadingView(): View? = loadingIndicator
}
