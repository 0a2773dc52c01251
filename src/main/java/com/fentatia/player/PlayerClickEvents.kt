/*
 * Gathers player UI actions into one RxJava PublishSubject per action. Each action method pushes a
 * value through onNextLogged, and each matching onXxx accessor gives subscribers that subject
 * passed through the factory's prepareObservable. Most action methods first emit on the uiTouched
 * stream, so that emission is issued before the action's own. Since these are PublishSubjects,
 * subscribers get only events emitted after they subscribe, and nothing is replayed.
 */
package com.fentatia.player

import com.fentatia.player.util.ScrollEvent

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PlayerClickEvents(
    private val factory: DetachableObservableFactory
) {
    /**
     * Tells onUiTouched subscribers whether a touch came from the play/pause control; every other
     * uiTouched call in this class uses the UNDEFINED default.
     */
    enum class UiTouchedOrigin {
        PLAY_PAUSE,
        UNDEFINED
    }

    /**
     * Subjects typed Any carry only PlayerEvents.VOID as a marker, while the Boolean and Int
     * subjects carry the state or amount passed by the caller.
     */
    private val minimizeForPipSubject: PublishSubject<Any> = PublishSubject.create()
    private val closedCaptionsClickedSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val fullScreenClickedSubject = PublishSubject.create<Boolean>()
    private val muteClickedSubject = PublishSubject.create<Boolean>()
    private val jumpClickedSubject = PublishSubject.create<Int>()
    private val seekToLiveClickedSubject = PublishSubject.create<Boolean>()
    private val seekToStartClickedSubject = PublishSubject.create<Any>()
    private val playerTappedSubject = PublishSubject.create<Any>()
    private val playPauseClickedSubject = PublishSubject.create<Boolean>()
    private val closeSubject = PublishSubject.create<Any>()
    private val backSubject = PublishSubject.create<Any>()
    private val skipIntroSubject = PublishSubject.create<Any>()
    private val skipRecapSubject = PublishSubject.create<Any>()
    private val skipCreditsSubject = PublishSubject.create<Any>()
    private val skipContentPromoSubject = PublishSubject.create<Any>()
    private val scrollXSubject = PublishSubject.create<ScrollEvent>()
    private val uiTouchedSubject = PublishSubject.create<UiTouchedOrigin>()

    /**
     * Each call runs the shared subject through prepareObservable again, so the returned
     * Observable always sits over this one subject.
     */
    fun onMinimizeForPipClicked(): Observable<Any> = factory.prepareObservable(minimizeForPipSubject)
    fun minimizeForPipClicked() {
        uiTouched()
        minimizeForPipSubject.onNextLogged("minimizeForPip", PlayerEvents.VOID)
    }

    fun closedCaptionsClicked(enabled: Boolean) {
        uiTouched()
        closedCaptionsClickedSubject.onNextLogged("closedCaptionsClicked", enabled)
    }

    fun onClosedCaptionsClicked(): Observable<Boolean> = factory.prepareObservable(closedCaptionsClickedSubject)

    fun fullScreenClicked(isLandscape: Boolean) {
        uiTouched()
        fullScreenClickedSubject.onNextLogged("fullScreenClicked", isLandscape)
    }

    fun onFullScreenClicked(): Observable<Boolean> = factory.prepareObservable(fullScreenClickedSubject)

    fun muteClicked(muted: Boolean) {
        uiTouched()
        muteClickedSubject.onNextLogged("muteClicked", muted)
    }

    fun onMuteClicked(): Observable<Boolean> = factory.prepareObservable(muteClickedSubject)

    fun jumpClicked(seconds: Int) {
        uiTouched()
        jumpClickedSubject.onNextLogged("jumpClicked", seconds)
    }

    fun onJumpClicked(): Observable<Int> = factory.prepareObservable(jumpClickedSubject)

    /**
     * Callers that pass nothing emit false for atLiveEdge.
     */
    fun seekToLiveClicked(atLiveEdge: Boolean = false) {
        uiTouched()
        seekToLiveClickedSubject.onNextLogged("seekToLiveClicked", atLiveEdge)
    }

    fun onSeekToLiveClicked(): Observable<Boolean> = factory.prepareObservable(seekToLiveClickedSubject)

    fun seekToStartClicked() {
        uiTouched()
        seekToStartClickedSubject.onNextLogged("seekToStartClicked", PlayerEvents.VOID)
    }

    fun onSeekToStartClicked(): Observable<Any> = factory.prepareObservable(seekToStartClickedSubject)

    /**
     * Unlike the button handlers, a plain tap does not emit on the uiTouched stream;
     * skipContentPromoClicked and scrollXEvent likewise emit only on their own subject.
     */
    fun playerTapped() {
        playerTappedSubject.onNextLogged("playerTapped", PlayerEvents.VOID)
    }

    fun onPlayerTapped(): Observable<Any> = factory.prepareObservable(playerTappedSubject)

    fun playPauseClicked(playing: Boolean) {
        // Play/pause is the only action that tags its touch as PLAY_PAUSE, which lets onUiTouched
        // subscribers tell it apart from other touches.
        uiTouched(UiTouchedOrigin.PLAY_PAUSE)
        playPauseClickedSubject.onNextLogged("playPauseClicked", playing)
    }

    fun onPlayPausedClicked(): Observable<Boolean> = factory.prepareObservable(playPauseClickedSubject)

    fun closeClicked() {
        uiTouched()
        closeSubject.onNextLogged("close", PlayerEvents.VOID)
    }

    fun onCloseClicked(): Observable<Any> = factory.prepareObservable(closeSubject)

    fun backClicked() {
        uiTouched()
        backSubject.onNextLogged("back", PlayerEvents.VOID)
    }

    fun onBackClicked(): Observable<Any> = factory.prepareObservable(backSubject)

    fun skipIntroClicked() {
        uiTouched()
        skipIntroSubject.onNextLogged("skipIntro", PlayerEvents.VOID)
    }

    fun onSkipIntroClicked(): Observable<Any> = factory.prepareObservable(skipIntroSubject)

    fun skipRecapClicked() {
        uiTouched()
        skipRecapSubject.onNextLogged("skipRecap", PlayerEvents.VOID)
    }

    fun onSkipRecapClicked(): Observable<Any> = factory.prepareObservable(skipRecapSubject)

    /**
     * The accessor and emitter here appear in the reverse order of the other pairs, but they work
     * the same way: a click first emits on uiTouched, then emits VOID.
     */
    fun onSkipCreditsClicked(): Observable<Any> = factory.prepareObservable(skipCreditsSubject)
    fun skipCreditsClicked() {
        uiTouched()
        skipCreditsSubject.onNextLogged("skipCredits", PlayerEvents.VOID)
    }

    fun onSkipContentPromoClicked(): Observable<Any> = factory.prepareObservable(skipContentPromoSubject)
    fun skipContentPromoClicked() {
        skipContentPromoSubject.onNextLogged("skipContentPromo", PlayerEvents.VOID)
    }

    /**
     * Forwards each ScrollEvent unchanged, so subscribers receive the same object the caller
     * passed in.
     */
    fun scrollXEvent(scrollEvent: ScrollEvent) {
        scrollXSubject.onNextLogged("scrollX", scrollEvent)
    }

    fun onScrollXEvent(): Observable<ScrollEvent> = factory.prepareObservable(scrollXSubject)

    fun onUiTouched(): Observable<UiTouchedOrigin> = factory.prepareObservable(uiTouchedSubject)
    /**
     * Can be called directly to report a touch that has no action stream of its own; with no
     * argument, the origin is UNDEFINED.
     */
    fun uiTouched(uiTouchedOrigin: UiTouchedOrigin = UiTouchedOrigin.UNDEFINED) {
        uiTouchedSubject.onNextLogged("uiTouched", uiTouchedOrigin)
    }

}
