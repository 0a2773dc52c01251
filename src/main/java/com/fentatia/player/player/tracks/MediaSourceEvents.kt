/*
 * Relays track loading and format-change notifications to subscribers through five
 * PublishSubjects, one per event kind. Each producer method wraps the track and its selection
 * reason in a TrackPair and emits it with a log tag. The matching on… method exposes that subject
 * through detachableObservableFactory.prepareObservable. Because these are PublishSubjects, a
 * subscriber sees only events emitted after it subscribed, and earlier events are not replayed.
 */
package com.fentatia.player.player.tracks

import com.fentatia.player.DetachableObservableFactory
import com.fentatia.player.ThrowableInterceptor
import com.fentatia.player.onNextLogged
import com.fentatia.player.tracks.Track
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class MediaSourceEvents(
    private val detachableObservableFactory: DetachableObservableFactory,
    private val throwableInterceptor: ThrowableInterceptor
) {
    /**
     * The subjects are private, so outside code can only emit through the producer methods and
     * observe through the on… accessors.
     */
    private val formatChangedSubject = PublishSubject.create<TrackPair>()
    private val errorLoadingTrackSubject = PublishSubject.create<TrackPair>()
    private val canceledLoadingTrackSubject = PublishSubject.create<TrackPair>()
    private val completeLoadingTrackSubject = PublishSubject.create<TrackPair>()
    private val startedLoadingTrackSubject = PublishSubject.create<TrackPair>()

    fun onFormatChanged(): Observable<TrackPair> {
        return detachableObservableFactory.prepareObservable(formatChangedSubject)
    }

    fun trackFormatChanged(track: Track, trackSelectionReason: Reason) {
        formatChangedSubject.onNextLogged("formatChanged", TrackPair(track, trackSelectionReason))
    }

    fun onErrorLoadingTrack(): Observable<TrackPair> {
        return detachableObservableFactory.prepareObservable(errorLoadingTrackSubject)
    }

    fun errorLoadingNewTrack(
        track: Track,
        trackSelectionReason: Reason
    ) {
        // The error is first handed to throwableInterceptor. Subscribers get the TrackPair only
        // when intercept returns false, so an intercepted failure reaches no observer of
        // onErrorLoadingTrack.
        if (!throwableInterceptor.intercept(Throwable("error loading new track"))) {
            errorLoadingTrackSubject.onNextLogged(
                "errorLoadingTrack",
                TrackPair(track, trackSelectionReason)
            )
        }
    }

    fun onCanceledLoadingTrack(): Observable<TrackPair> {
        return detachableObservableFactory.prepareObservable(canceledLoadingTrackSubject)
    }

    fun canceledLoadingNewTrack(
        track: Track,
        trackSelectionReason: Reason
    ) {
        canceledLoadingTrackSubject.onNextLogged(
            "canceledLoadingTrack",
            TrackPair(track, trackSelectionReason)
        )
    }

    fun onCompletedLoadingTrack(): Observable<TrackPair> {
        return detachableObservableFactory.prepareObservable(completeLoadingTrackSubject)
    }

    fun completeLoadingNewTrack(
        track: Track,
        trackSelectionReason: Reason
    ) {
        completeLoadingTrackSubject.onNextLogged(
            "completeLoadingTrack",
            TrackPair(track, trackSelectionReason)
        )
    }

    fun startedLoadingNewTrack(
        track: Track,
        trackSelectionReason: Reason
    ) {
        startedLoadingTrackSubject.onNextLogged(
            "startedLoadingTrack",
            TrackPair(track, trackSelectionReason)
        )
    }

    fun onStartedLoadingTrack(): Observable<TrackPair> {
        return detachableObservableFactory.prepareObservable(startedLoadingTrackSubject)
    }

    /**
     * This value is carried by every event. As a data class, two pairs compare equal when their
     * track and reason are equal.
     */
    data class TrackPair(val track: Track, val trackSelectionReason: Reason)

    /**
     * This is why a track was selected, and it is passed unchanged from the caller to subscribers.
     */
    enum class Reason {
        Unknown, Initial, Manual, Adaptive, TrickPlay
    }
}
