/*
 * Shows a shutter view while new media starts, and hides it once the first frame renders or
 * playback turns on. Visibility is kept in visibilityLiveData, and each actual change is also
 * reported through events.shutterViewIsVisible. The shutter image URI stream is copied into
 * shutterImageUriLiveData. observe binds visibility to playerView.shutterView and, when that view
 * is an ImageView, loads the URI into it. When there is no shutter view, nothing is bound.
 */
package com.fentatia.player.delegates

import android.annotation.SuppressLint
import android.net.Uri
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.livedata.GlideImageLoaderViewObserver
import com.fentatia.player.delegates.livedata.IsVisibleViewObserver

class ShutterViewDelegate(private val isVisibleViewObserver: IsVisibleViewObserver,
                          private val glideImageLoaderViewObserver: GlideImageLoaderViewObserver,
                          private val events: PlayerEvents) : ControllerDelegate {

    val visibilityLiveData = MutableLiveData<Boolean>()
    val shutterImageUriLiveData = MutableLiveData<Uri>()

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        events.onNewMedia()
            .subscribe {
                // A new media item has started, show the shutter.
                showShutter()
            }
        events.onNewMediaFirstFrame()
            .subscribe {
                // First frame was rendered, so we should stop showing the shutter.
                hideShutter()
            }
        // Only true values, meaning playback started, hide the shutter; a false value leaves it as
        // it is.
        events.onPlaybackChanged()
            .filter { it }
            .subscribe {
                // Playback started, so we should stop showing the shutter.
                hideShutter()
            }
        events.onShutterImageUriChanged()
            .subscribe { shutterImageUriLiveData.value = it }
    }

    private fun showShutter() {
        // The guard stops repeat reports, so two onNewMedia events report visible once. The
        // initial null value matches neither flag, so the first show or hide always reports.
        if (visibilityLiveData.value != VISIBLE) {
            visibilityLiveData.value = VISIBLE
            events.shutterViewIsVisible(true)
        }
    }

    private fun hideShutter() {
        if (visibilityLiveData.value != GONE) {
            visibilityLiveData.value = GONE
            events.shutterViewIsVisible(false)
        }
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        val shutterView = playerView.shutterView ?: return

        isVisibleViewObserver.observe(owner, visibilityLiveData, shutterView)
        (shutterView as? ImageView)?.also {
            glideImageLoaderViewObserver.observe(owner, shutterImageUriLiveData, it)
        }
    }

    /**
     * Names for the Boolean visibility values: true means shown, false means hidden.
     */
    private companion object {
        const val VISIBLE = true
        const val GONE = false
    }
}
