/*
 * Turns add, remove and update calls into marker events pushed through one shared subject, which
 * subscribers read through the detachable observable factory. Because it is a PublishSubject, each
 * subscriber gets only the events emitted after it subscribes, with no replay.
 */
package com.fentatia.player.seekbar

import com.fentatia.player.DetachableObservableFactory
import com.fentatia.player.onNextLogged
import com.jalvivik.seekbar.decorators.markers.Marker
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SeekBarMarkerEvents(private val detachableObservableFactory: DetachableObservableFactory) {
    /**
     * The hierarchy is sealed, so subscribers can branch over every event kind with an exhaustive
     * when expression.
     */
    sealed class MarkerEvent {
        data class AddMarker(val marker: Marker) : MarkerEvent()
        data class RemoveMarker(val marker: Marker) : MarkerEvent()
        data class UpdateMarker(val marker: Marker) : MarkerEvent()
        object ClearMarkers : MarkerEvent()
    }

    private val subject = PublishSubject.create<MarkerEvent>()

    fun onMarkerEvents(): Observable<MarkerEvent> = detachableObservableFactory.prepareObservable(subject)

    fun addMarker(marker: Marker) {
        subject.onNextLogged("addMarker", MarkerEvent.AddMarker(marker))
    }

    fun removeMarker(marker: Marker) {
        subject.onNextLogged("removeMarker", MarkerEvent.RemoveMarker(marker))
    }

    fun updateMarker(marker: Marker) {
        subject.onNextLogged("updateMarker", MarkerEvent.UpdateMarker(marker))
    }
}
