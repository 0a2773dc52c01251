package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer

/**
 * Pauses playback while the seek bar is held. A committed position carries its own play state;
 * a cancelled one resumes playback if it was playing when the seek bar was touched.
 */
class PauseWhileSeekingDelegate(
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents
) : ControllerDelegate {

    var wasPlayingBeforeSeeking = false

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onSeekBarTouched().filter { touched -> touched }.subscribe { onSeekBarTouched() }
        events.onSeekBarPositionCommitted().subscribe { wasPlayingBeforeSeeking = false }
        events.onSeekBarPositionCancelled().subscribe { onSeekBarPositionCancelled() }
    }

    fun onSeekBarTouched() {
        if (videoPlayer.isPlaying) {
            wasPlayingBeforeSeeking = true
            videoPlayer.pause()
        }
    }

    fun onSeekBarPositionCancelled() {
        if (wasPlayingBeforeSeeking) {
            wasPlayingBeforeSeeking = false
            videoPlayer.resume()
        }
    }
}
