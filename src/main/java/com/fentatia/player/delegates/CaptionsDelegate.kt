/*
 * Feeds caption cues from the captions LiveData into the player view's subtitle view. The observer
 * is tied to the owner's lifecycle. If the view has no subtitle view, no captions are observed.
 */
package com.fentatia.player.delegates

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters

class CaptionsDelegate(
    private val events: PlayerEvents
) : ControllerDelegate {

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        super.observe(owner, playerView, parameters)
        playerView.subtitleView()?.let { captionsView ->
            events.captionsLiveData.observe(owner, Observer(captionsView::setCues))
        }
    }
}
