/*
 * Listens from construction for fatal playback exceptions, logs each one and releases the video
 * player, since playback cannot recover.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.VideoPlayer
import timber.log.Timber

/**
 * When an error renders playback unrecoverable the player should be cleaned up by releasing it.
 */
class FatalPlaybackExceptionDelegate(private val events: PlayerEvents,
                                     private val videoPlayer: VideoPlayer) : ControllerDelegate {
    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events
                .onFatalPlaybackException()
                .subscribe { this.onFatalPlaybackException(it) }
    }

    /**
     * Runs for every emitted exception, so a second fatal exception logs again and calls release
     * again.
     */
    private fun onFatalPlaybackException(throwable: Throwable) {
        Timber.e(throwable, "onFatalPlaybackException(), releasing the player")
        videoPlayer.release()
    }

}
