/*
 * Base for player controls that jump playback by a number of seconds. At construction it
 * subscribes to the seekable-state and jump-amount streams and caches their latest values in
 * seekable and jumpSeekAmountInSeconds. A click checks those values and the player's pre-tune
 * state, then asks the subclass for the duration and emits it as a jump and as a click event.
 * Either observe overload can also overwrite the jump amount, and the last write wins.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.IsEnabledViewObserver
import com.fentatia.player.delegates.livedata.OnClickViewObserver
import com.fentatia.player.delegates.seek.SeekableState
import kotlin.math.abs

abstract class AbstractJumpViewDelegate(
    private val onClickViewObserver: OnClickViewObserver,
    private val enabledViewObserver: IsEnabledViewObserver,
    val events: PlayerEvents,
    protected val player: VideoPlayer
) : ClickableDelegate {

    // Used to keep track of jump ability
    var seekable: Boolean = false

    // Used to jump based on config
    var jumpSeekAmountInSeconds: Int = 0

    /**
     * Drives the view's enabled state through enabledViewObserver; nothing in this class posts a
     * value to it.
     */
    val enabledLiveData = MutableLiveData<Boolean>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the fields above
     * are set before subscribing. A value emitted synchronously during subscription is therefore
     * not reset afterwards.
     */
    init {
        initialize()
    }

    /**
     * The subscriptions' Disposables are discarded, so nothing here ever cancels them.
     */
    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onSeekableStateChanged()
            .subscribe(::onSeekableChanged)
        events.onJumpSeekAmountChanged()
            .subscribe(::onJumpSeekAmountChanged)
    }

    open fun onSeekableChanged(seekableState: SeekableState) {
        seekable = seekableState.isSeekable
    }

    fun onJumpSeekAmountChanged(seekAmountSeconds: Int) {
        jumpSeekAmountInSeconds = seekAmountSeconds
    }

    /**
     * A configured amount of -10 is stored as 10.
     */
    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        super.observe(owner, playerView, parameters)
        // Always convert to a positive value
        onJumpSeekAmountChanged(abs(parameters.jumpAmountSeconds))
    }

    /**
     * Clicks are ignored while the content is not seekable or the player is pre-tuning. The same
     * duration goes to both events, so the click record matches the jump that was requested.
     */
    override fun onClick() {
        if (seekable && !player.isInPreTune) {
            val jumpDurationSeconds = getJumpDurationSeconds()
            events.jump(jumpDurationSeconds)
            events.clicks().jumpClicked(jumpDurationSeconds)
        }
    }

    /**
     * Supplies the seconds passed to both events in onClick.
     */
    abstract fun getJumpDurationSeconds(): Int

    /**
     * Wires a view directly to this delegate. Unlike the other observe, it stores the amount as
     * given, with no abs, and does not go through onJumpSeekAmountChanged.
     */
    fun observe(owner: LifecycleOwner, view: View?, jumpSeekAmountInSeconds: Int) {
        onClickViewObserver.observe(view, this)
        enabledViewObserver.observe(owner, enabledLiveData, view)
        this.jumpSeekAmountInSeconds = jumpSeekAmountInSeconds
    }
}
