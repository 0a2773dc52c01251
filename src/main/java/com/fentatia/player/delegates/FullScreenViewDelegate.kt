package com.fentatia.player.delegates

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.IsActivatedViewObserver
import com.fentatia.player.delegates.livedata.OnClickViewObserver

/**
 * The full screen button: activated while the screen is in landscape. A click reports the current
 * orientation, and whoever hosts the player turns the screen.
 */
class FullScreenViewDelegate(
    private val events: PlayerEvents,
    private val onClickViewObserver: OnClickViewObserver,
    private val isActivatedViewObserver: IsActivatedViewObserver
) : ClickableDelegate {

    val activatedLiveData = MutableLiveData<Boolean>()
    var isLandscape = false

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onOrientationChanged().subscribe(::onOrientationChanged)
    }

    fun onOrientationChanged(orientation: Int) {
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
        activatedLiveData.value = isLandscape
    }

    override fun onClick() {
        events.clicks().fullScreenClicked(isLandscape)
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        super.observe(owner, playerView, parameters)
        val button = playerView.fullScreenButton ?: return
        onClickViewObserver.observe(button, this)
        isActivatedViewObserver.observe(owner, activatedLiveData, button)
    }
}
