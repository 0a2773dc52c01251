/*
 * Handles the close button: a click first records the close event, then requests that the activity
 * finish. This observe does not call super.observe, and a missing close button leaves no click
 * handler attached.
 */
package com.fentatia.player.delegates

import androidx.lifecycle.LifecycleOwner
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.OnClickViewObserver

class CloseViewDelegate(
    private val clickViewObserver: OnClickViewObserver,
    private val events: PlayerEvents
) : ClickableDelegate {

    override fun onClick() {
        events.clicks().closeClicked()
        events.requestActivityFinish()
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        playerView.getCloseButton()?.also {
            clickViewObserver.observe(it, this)
        }
    }
}
