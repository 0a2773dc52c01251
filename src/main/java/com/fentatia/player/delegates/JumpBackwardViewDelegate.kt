package com.fentatia.player.delegates

import androidx.lifecycle.LifecycleOwner
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.IsEnabledViewObserver
import com.fentatia.player.delegates.livedata.OnClickViewObserver
import com.fentatia.player.delegates.seek.SeekableState
import kotlin.math.abs

/**
 * The jump backward button: a click jumps back by the configured amount. The button is enabled
 * while the content is seekable and jumping backward is permitted.
 */
class JumpBackwardViewDelegate(
    onClickViewObserver: OnClickViewObserver,
    enabledViewObserver: IsEnabledViewObserver,
    events: PlayerEvents,
    player: VideoPlayer
) : AbstractJumpViewDelegate(onClickViewObserver, enabledViewObserver, events, player) {

    override fun onSeekableChanged(seekableState: SeekableState) {
        super.onSeekableChanged(seekableState)
        enabledLiveData.value = seekableState.isSeekable && seekableState.backwardsJumpEnabled
    }

    override fun getJumpDurationSeconds(): Int = -jumpSeekAmountInSeconds

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        super.observe(owner, playerView, parameters)
        observe(owner, playerView.jumpBackwardsButton, abs(parameters.jumpAmountSeconds))
    }
}
