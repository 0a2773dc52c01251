/*
 * Relays analytics signals between player components through paired methods: a producer calls the
 * emitting method, which pushes the value into a private PublishSubject via onNextLogged with an
 * event label. Consumers subscribe through the matching on… method, which wraps that subject with
 * factory.prepareObservable. Because each subject is a PublishSubject, subscribers receive only
 * events emitted after they subscribe, so consumers must subscribe before producers fire.
 */
package com.fentatia.player.analytics

import com.fentatia.player.DetachableObservableFactory
import com.fentatia.player.onNextLogged
import com.fentatia.player.subtitle.TextRendererType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AnalyticsEvents(private val factory: DetachableObservableFactory) {
    private val userWaitingEventSubject = PublishSubject.create<Boolean>()

    fun onUserWaitingEvent(): Observable<Boolean> = factory.prepareObservable(userWaitingEventSubject)

    fun userWaitingEven(isWaiting: Boolean) {
        userWaitingEventSubject.onNextLogged("userWaitingEvent", isWaiting)
    }

    private val flushPlayStateSubject = PublishSubject.create<Unit>()

    fun onFlushPlayState(): Observable<Unit> = factory.prepareObservable(flushPlayStateSubject)

    fun flushPlayState() {
        flushPlayStateSubject.onNextLogged("flushPlayState", Unit)
    }

    /**
     * Carries the PlayerPlaybackContext handed to cleanUpForNextSession on to subscribers as is.
     */
    private val cleanUpForNextSession = PublishSubject.create<PlayerPlaybackContext>()

    fun onCleanUpForNextSession(): Observable<PlayerPlaybackContext> = factory.prepareObservable(cleanUpForNextSession)

    fun cleanUpForNextSession(playerPlaybackContext: PlayerPlaybackContext) {
        cleanUpForNextSession.onNextLogged("cleanUpForNextSession", playerPlaybackContext)
    }

    private val endAnalyticsSession = PublishSubject.create<Unit>()

    fun onEndAnalyticsSession(): Observable<Unit> = factory.prepareObservable(endAnalyticsSession)

    fun endAnalyticsSession() {
        endAnalyticsSession.onNextLogged("endAnalyticsSession", Unit)
    }

    private val playbackFailureRetryAttemptSubject = PublishSubject.create<Unit>()

    fun onPlaybackFailureRetryAttempt(): Observable<Unit> = factory.prepareObservable(playbackFailureRetryAttemptSubject)

    fun playbackFailureRetryAttempt() {
        playbackFailureRetryAttemptSubject.onNextLogged("playbackFailureRetryAttempt", Unit)
    }

    private val textRendererChangedSubject = PublishSubject.create<TextRendererType>()

    /**
     * distinctUntilChanged is applied after prepareObservable, so a subscriber sees a renderer
     * type only when it differs from the previous one; for example, sending A, A, B delivers A, B.
     */
    fun onTextRendererChanged(): Observable<TextRendererType> = factory.prepareObservable(textRendererChangedSubject)
        .distinctUntilChanged()

    fun textRendererChanged(textRendererType: TextRendererType) {
        textRendererChangedSubject.onNextLogged("textRendererChanged", textRendererType)
    }
}
