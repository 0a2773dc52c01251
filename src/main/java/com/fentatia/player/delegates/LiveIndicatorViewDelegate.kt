/*
 * Drives the live indicator view from the show-as-live event: it is activated when shown as live
 * and enabled otherwise, and each update sets the two to opposite values. The values are held in
 * two LiveData fields, and observe() binds them to playerView.liveIndicatorView for the owner's
 * lifecycle through the injected observers.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.IsActivatedViewObserver
import com.fentatia.player.delegates.livedata.IsEnabledViewObserver

@SuppressLint("CheckResult")
class LiveIndicatorViewDelegate(
    private val activatedViewObserver: IsActivatedViewObserver,
    private val enabledViewObserver: IsEnabledViewObserver,
    events: PlayerEvents
) :
    ControllerDelegate {

    @VisibleForTesting
    internal val activatedLiveData: MutableLiveData<Boolean> =
        MutableLiveData()

    @VisibleForTesting
    internal val enabledLiveData: MutableLiveData<Boolean> =
        MutableLiveData()

    init {
        events.onShowAsLive().subscribe(::onShowAsLive)
        // Seeds a live state before any event arrives, so the indicator starts activated and not
        // enabled.
        onShowAsLive(true)
    }

    override fun observe(
        owner: LifecycleOwner,
        playerView: PlayerView,
        parameters: PlayerViewParameters
    ) {
        super.observe(owner, playerView, parameters)
        activatedViewObserver.observe(owner, activatedLiveData, playerView.liveIndicatorView)
        enabledViewObserver.observe(owner, enabledLiveData, playerView.liveIndicatorView)
    }

    @VisibleForTesting
    internal fun onShowAsLive(showAsLive: Boolean) {
        activatedLiveData.value = showAsLive
        enabledLiveData.value = !showAsLive
    }
}
