package com.solrotix.video.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.fentatia.player.config.PlayerViewParameters
import com.solrotix.dss.player.manager.VideoPlaybackManager
import com.solrotix.dss.player.view.EspnPlayerView
import com.solrotix.video.player.databinding.ViewVideoPlayerBinding

/**
 * Controls auto-hide after this many seconds of inactivity.
 */
private const val CONTROLS_TIMEOUT_SECONDS = 5
/**
 * Size in seconds of each jump-button skip, forward or back.
 */
private const val JUMP_AMOUNT_SECONDS = 15

/**
 * View that inflates the video player layout into itself.
 *
 * @param context The context, used to look up the XML for the layout to inflate
 * @param attrs The XML attributes from the layout element, passed in the AttributeSet
 * @param defStyle An optional default style reference.  0 if not needed.
 * @param loadingIndicator Override this in particular XML layouts with the loading indicator.  Null if N/A.
 */
class VideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    override var loadingIndicator: ProgressBar? = null
) : ConstraintLayout(context, attrs, defStyle), EspnPlayerView {
    // Inflates the player layout directly into this view
    private val binding = ViewVideoPlayerBinding.inflate(LayoutInflater.from(context), this)

    override fun getVideoView(): View = binding.videoView

    override fun getRootViewGroup(): ViewGroup = binding.root as ViewGroup

    /**
     * Controls stay hidden until the viewer interacts, the loading indicator is shown, and audio
     * focus is requested. One instance is reused for every attach.
     */
    private val playerViewParams: PlayerViewParameters = PlayerViewParameters(
        enableAlphaEffects = false,
        jumpAmountSeconds = JUMP_AMOUNT_SECONDS,
        controlsHideTimeoutSeconds = CONTROLS_TIMEOUT_SECONDS,
        shouldShowLoadingViewWhenPlayerIsIdle = true,
        hideControlsByDefault = true,
        shouldRequestAudioFocus = true
    )

    override fun attachEngineToPlayer(lifecycleOwner: LifecycleOwner, videoPlaybackManager: VideoPlaybackManager) {
        // Attaching hands this view, the shared parameters and the lifecycle owner to the manager,
        // which drives playback on the view.
        videoPlaybackManager.attachToPlayerView(lifecycleOwner, playerViewParams, this)
    }
    override fun detach(videoPlaybackManager: VideoPlaybackManager) {
        // Only the manager is unhooked. The view keeps no playback state of its own, which is also
        // why reset does nothing.
        videoPlaybackManager.detachFromPlayerView()
    }

    override fun reset() {
        // Nothing to reset
    }
}
