package com.fentatia.player.delegates.seekbar

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.seekbar.DefaultSeekBarDrawableProvider
import com.fentatia.player.seekbar.SeekBarMarkerEvents
import com.fentatia.player.seekbar.SeekBarMarkerEvents.MarkerEvent
import com.jalvivik.seekbar.SeekBarView
import com.jalvivik.seekbar.decorators.markers.MarkerRenderer
import com.jalvivik.seekbar.decorators.markers.SeekBarDrawableProvider

/**
 * Handles [SeekBarMarkerEvents.MarkerEvent]s from the [PlayerView]'s version of the [SeekBarView] object and
 * manages the addition/updating/removal of said Markers from the view.
 */
internal class SeekBarMarkerDelegate(
    private val events: PlayerEvents,
    private val markerRendererFactory: (SeekBarView, PlayerViewParameters) -> MarkerRenderer = defaultMarkerRendererFactory
) : ControllerDelegate {

    @VisibleForTesting
    val markerEventLiveData = MutableLiveData<SeekBarMarkerEvents.MarkerEvent>()

    /**
     * This list is kept in order to track which [MarkerEvent]s are sent during a session.
     * When the PlayerView is torn down, the [MarkerRenderer]
     * we have a reference to is no longer valid. These [MarkerEvent]s are replayed to the
     * new [MarkerRenderer] object to ensure the markers render.
     */
    @VisibleForTesting
    val markerEvents = mutableListOf<MarkerEvent>()

    private companion object {

        val defaultMarkerRendererFactory: (SeekBarView, PlayerViewParameters) -> MarkerRenderer = { seekBar, parameters ->

            // Default to a bundled seekbar drawable if not specified
            val drawableProvider: SeekBarDrawableProvider =
                parameters.seekBarDrawableProvider ?: DefaultSeekBarDrawableProvider(seekBar.view.context)

            MarkerRenderer(seekBar, drawableProvider)
        }
    }

    init {
        initialize()
    }

    @SuppressLint("CheckResult")
    private fun initialize() {
        // The callbacks set LiveData.value, which must run on the main thread, so events must
        // arrive there.
        events.seekBarMarkerEvents().onMarkerEvents().subscribe { event ->
            onMarkerEvent(event)
        }

        events.onResetForNewMedia().subscribe { onReset() }
    }

    @VisibleForTesting
    fun onMarkerEvent(event: MarkerEvent) {
        markerEventLiveData.value = event
        markerEvents.add(event)
    }

    /**
     * ClearMarkers clears the renderer that is already observing. Clearing the list stops new
     * renderers from replaying markers from the previous media.
     */
    private fun onReset() {
        markerEventLiveData.value = MarkerEvent.ClearMarkers
        markerEvents.clear()
    }

    @VisibleForTesting
    fun processEvent(markerRenderer: MarkerRenderer, event: MarkerEvent) {
        when (event) {
            is MarkerEvent.AddMarker -> markerRenderer.addMarker(event.marker)
            is MarkerEvent.RemoveMarker -> markerRenderer.removeMarker(event.marker)
            is MarkerEvent.UpdateMarker -> markerRenderer.updateMarker(event.marker)
            is MarkerEvent.ClearMarkers -> markerRenderer.clearMarkers()
        }
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        // Without a seek bar, nothing is attached and no events are replayed.
        playerView.disneySeekBar?.let { seekbar ->

            val markerRenderer = markerRendererFactory.invoke(seekbar, parameters)

            // Add the MarkerRenderer as a decorator of the seek bar
            seekbar.addSeekBarDecorator(markerRenderer)

            // During a session, PlayerView can be re-instantiated. A MarkerRenderer is tied to a
            // reference to a "real" SeekBarView and therefore, a session. When the PlayerView is torn down,
            // this reference will no longer work on the new PlayerView.
            // Replay all past events to the newest markerRenderer
            val currentEvent = markerEventLiveData.value
            markerEvents.filter { it != currentEvent }.forEach { event ->
                processEvent(markerRenderer, event)
            }

            // Hook up the delegate to future marker events
            markerEventLiveData.observe(owner, Observer { event ->
                processEvent(markerRenderer, event!!)
            })

        }
    }
}
