/*
 * Connects the player to a media session kept by MediaSessionHolder and keeps the current media
 * title in a LiveData. At construction the delegate subscribes to player events: detach events
 * call onLifecycleStop, and title events update mediaTitleLiveData. observe either registers a
 * lifecycle observer on the owner or destroys the session when the parameters leave it out. The
 * observer binds the session on each start. On stop it either destroys the session or only clears
 * the player from it, depending on destroyMediaSession.
 */
package com.fentatia.player.exo.delegates

import android.annotation.SuppressLint
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Player
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.exo.ExoVideoPlayer
import com.fentatia.player.exo.media.MediaSessionHolder
import com.fentatia.player.util.activity
import javax.inject.Provider

class ExoMediaSessionDelegate(
    private val internalPlayer: ExoVideoPlayer,
    private val player: Player,
    private val events: PlayerEvents,
    private val destroyMediaSession: Boolean,
    private val mediaSessionHolder: MediaSessionHolder
) : ControllerDelegate {

    /**
     * Starts as an empty string and is shared with every lifecycle observer this delegate creates.
     */
    val mediaTitleLiveData = MutableLiveData("")

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onDetached().subscribe {
            onLifecycleStop()
        }
        events.onTitleChanged().subscribe {
            // The cast throws if a title event carries a value that is not a String.
            mediaTitleLiveData.value = it as String
        }
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        if (parameters.includeMediaSession) {
            // When the view has no activity, nothing is registered and the session is left
            // untouched.
            playerView.activity()?.let {
                // Each call registers a new observer, so repeated calls on one owner bind the
                // session once per observer on every start.
                owner.lifecycle.addObserver(ExoMediaSessionLifecycleObserver(internalPlayer, player, events, mediaTitleLiveData, mediaSessionHolder, destroyMediaSession))
            }
        } else {
            mediaSessionHolder.destroySession()
        }
    }

    class ExoMediaSessionLifecycleObserver(private val internalPlayer: ExoVideoPlayer,
                                           private val player: Player,
                                           private val events: PlayerEvents,
                                           private val mediaTitleLiveData: MutableLiveData<String>,
                                           private val mediaSessionHolder: MediaSessionHolder,
                                           private val destroyMediaSession: Boolean) : DefaultLifecycleObserver, Provider<String> {

        override fun get(): String {
            // Falls back to an empty string while the LiveData holds null.
            return mediaTitleLiveData.value ?: ""
        }

        override fun onStart(owner: LifecycleOwner) {
            mediaSessionHolder.bindSession(events, internalPlayer, player)
        }

        override fun onStop(owner: LifecycleOwner) {
            if (destroyMediaSession) {
                mediaSessionHolder.destroySession()
            } else {
                mediaSessionHolder.clearPlayerFromSession()
            }
        }
    }
}
