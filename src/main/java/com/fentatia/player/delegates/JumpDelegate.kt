package com.fentatia.player.delegates

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer
import com.fentatia.player.delegates.seek.SeekableState

/**
 * Carries out the jumps requested through [PlayerEvents.jump]: a positive amount jumps forward,
 * a negative one backward, relative to the current position. A jump in a direction that is not
 * permitted (see [PlayerEvents.jumpSeekPermittedChanged]) or while the content is not seekable is
 * reported as ignored instead.
 */
class JumpDelegate(
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents
) : ControllerDelegate {

    var seekableState = SeekableState()

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onSeekableStateChanged().subscribe { seekableState = it }
        events.onJump().subscribe(::onJump)
    }

    fun onJump(timeInSeconds: Int) {
        when {
            timeInSeconds > 0 -> {
                if (seekableState.isSeekable && seekableState.forwardsJumpEnabled) {
                    videoPlayer.seekRelative(timeInSeconds * 1000L, SeekSource.SkipSource)
                    events.jumpForward()
                } else {
                    events.jumpForwardIgnored()
                }
            }
            timeInSeconds < 0 -> {
                if (seekableState.isSeekable && seekableState.backwardsJumpEnabled) {
                    videoPlayer.seekRelative(timeInSeconds * 1000L, SeekSource.SkipSource)
                    events.jumpBackward()
                } else {
                    events.jumpBackwardIgnored()
                }
            }
        }
    }
}
