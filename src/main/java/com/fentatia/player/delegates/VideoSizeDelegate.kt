package com.fentatia.player.delegates

import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.VideoSize
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.ui.BtmpSurfaceView

/**
 * Gives the video view the aspect ratio of the video being played, taking the pixel aspect ratio
 * into account. A size without height leaves the view as it is.
 */
class VideoSizeDelegate(private val events: PlayerEvents) : ControllerDelegate {

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        super.observe(owner, playerView, parameters)
        val surfaceView = playerView.videoView as? BtmpSurfaceView ?: return
        events.videoSizeLiveData.observe(owner) { videoSize ->
            aspectRatio(videoSize)?.let { surfaceView.setVideoAspectRatio(it) }
        }
    }

    fun aspectRatio(videoSize: VideoSize): Float? =
        if (videoSize.height == 0 || videoSize.width == 0) {
            null
        } else {
            videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
        }
}
