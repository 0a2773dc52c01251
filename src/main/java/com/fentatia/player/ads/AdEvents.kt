/*
 * Serves as the player's ad event hub: producer methods push values into RxJava subjects through
 * onNextLogged, and each matching on* method exposes that subject only through
 * factory.prepareObservable. Subjects built with BehaviorSubject replay their latest value to new
 * subscribers, while PublishSubject ones deliver only to subscribers present at emission time.
 * Insertion playback state lives in stateStream, starting at InsertionState.EMPTY; each transition
 * copies the latest state with a new play state, and the on*Insertion observables filter it by
 * play state and optional insertion type. Playhead times are routed to ad or content-promo
 * subscribers by pairing each time with the latest insertion type.
 */
package com.fentatia.player.ads

import android.annotation.SuppressLint

import com.fentatia.player.DetachableObservableFactory
import com.fentatia.player.ads.state.InsertionPlayState
import com.fentatia.player.ads.state.InsertionState
import com.fentatia.player.onNextLogged
import com.fentatia.player.PlayerEvents
import com.fentatia.player.util.RxOptional
import com.jalvivik.androidmediaplugin.AssetSession
import com.jalvivik.androidmediaplugin.InterstitialSession
import com.jalvivik.androidmediaplugin.data.DateRange
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdErrorData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdServerRequest
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPlaybackEndedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodFetchedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodRequestedEvent
import com.jalnovo.sdk.media.AssetInsertionStrategy
import com.jalnovo.sdk.media.MediaItem
import com.google.common.base.Optional

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import org.joda.time.DateTime

/**
 * Silences the lint check for ignored return values across the whole class.
 */
@SuppressLint("CheckResult")
class AdEvents(private val factory: DetachableObservableFactory) {

    /**
     * Five singleton outcomes, each emitted by its own scrub* method onto scrubResultSubject, so
     * subscribers can match exhaustively with when.
     */
    sealed class ScrubResult {
        object OverAd : ScrubResult()
        object OutsideAd : ScrubResult()
        object OutsideWithUnskippableAssetAfter : ScrubResult()
        object DuringPretune : ScrubResult()
        object WithoutAd : ScrubResult()
    }

    // internal state reflecting current ad index, ad group, and currently playing state
    private val stateStream = BehaviorSubject.createDefault(InsertionState.EMPTY)

    // ad group index has changed
    private val adGroupChangedSubject = PublishSubject.create<Int>()

    // ad group is being skipped
    private val adGroupSkippedSubject = PublishSubject.create<Int>()

    // ad index within the ad group has changed
    private val adChangedSubject = PublishSubject.create<Int>()

    // ad has failed
    private val adFailedSubject = PublishSubject.create<AdError>()

    // ad is tapped
    private val adTappedSubject = PublishSubject.create<Any>()

    // list of DateRange objects retrieved from a playlist of the current stream for ad signaling.
    // contains the content start time and list of DateRanges
    private val dateRangesRetrievedSubject = PublishSubject.create<Pair<DateTime, List<DateRange>>>()

    /**
     * Like the other PublishSubjects here, a subscriber that attaches after an emission never sees
     * it.
     */
    private val adPodRequestedSubject = PublishSubject.create<AdPodRequestedEvent>()

    private val resolvePrerollSubject = PublishSubject.create<Unit>()

    private val adPodFetchedSubject = PublishSubject.create<AdPodFetchedEvent>()

    private val renderedFirstFrameSubject = PublishSubject.create<MediaPeriodData>()

    private val adPlaybackErrorEventSubject = PublishSubject.create<AdPlaybackEndedEvent>()

    private val beaconErrorSubject = PublishSubject.create<Pair<AdServerRequest, AdErrorData>>()

    private val mediaItemSubject = PublishSubject.create<MediaItem>()

    /**
     * Starts at NONE, so subscribers to onAssetInsertionStrategyChanged get NONE immediately until
     * a media item or an explicit change arrives.
     */
    private val assetInsertionStrategySubject = BehaviorSubject.createDefault(AssetInsertionStrategy.NONE)

    /**
     * RxJava 2 rejects null in onNext, so a cleared session travels as an RxOptional holding null
     * rather than as null itself.
     */
    private val activeInterstitialSessionChangedSubject = PublishSubject.create<RxOptional<InterstitialSession>>()

    /**
     * No default value: a subscriber gets nothing until the first contentResumed, then always the
     * latest position.
     */
    private val contentResumedSubject = BehaviorSubject.create<Long>()

    // playhead position of the current insertion in milliseconds
    private val timeChangedSubject = BehaviorSubject.create<Long>()
    /**
     * Replays the latest maximum time to late subscribers; nothing is emitted before the first
     * maxTimeChanged.
     */
    private val maxTimeChangedSubject = BehaviorSubject.create<Long>()

    /**
     * Replays the latest asset list, so a subscriber attaching after assets were fetched still
     * receives them.
     */
    private val assetsReadySubject = BehaviorSubject.create<List<AssetSession>>()

    // error fetching assets, contains resume position in milliseconds
    private val fetchAssetsErrorSubject = BehaviorSubject.create<Long>()

    // ad has been clicked, contains the click URL
    private val adClickedSubject = PublishSubject.create<String>()

    // result of a user seek/scrub relative to ads
    private val scrubResultSubject = PublishSubject.create<ScrubResult>()

    // open measurement asset is ready
    private val openMeasurementAssetReadySubject = PublishSubject.create<OpenMeasurementAsset>()

    /**
     * Throwables travel as ordinary values here, not through onError, so an emitted error never
     * terminates this stream.
     */
    private val suppressErrorWhenPlayingAdSubject = PublishSubject.create<Throwable>()

    // signaling for any tracks available within interstitials
    private val interstitialTracksAvailableSubject = PublishSubject.create<InterstitialTracks>()

    /**
     * Emits the index, then writes it into the state object stateStream already holds without
     * pushing a new state, so stateStream subscribers see it only through the next copy made by
     * pause, cancel, skip, resume or end.
     */
    fun adGroupChanged(adGroupIndex: Int) {
        adGroupChangedSubject.onNextLogged("adGroupChanged", adGroupIndex)
        stateStream.value?.adGroupIndex = adGroupIndex
    }

    fun onAdGroupChanged() = factory.prepareObservable(adGroupChangedSubject)

    fun adGroupSkipped(adGroupIndex: Int) {
        adGroupSkippedSubject.onNextLogged("adGroupSkipped", adGroupIndex)
    }

    fun onAdGroupSkipped() = factory.prepareObservable(adGroupSkippedSubject)

    /**
     * Same in-place write as adGroupChanged; playInsertion later replaces both indices with its
     * own arguments.
     */
    fun adChanged(adIndexInAdGroup: Int) {
        adChangedSubject.onNextLogged("adChanged",adIndexInAdGroup )
        stateStream.value?.adIndexInAdGroup = adIndexInAdGroup
    }

    fun onAdChanged() = factory.prepareObservable(adChangedSubject)

    fun adFailed(adError: AdError) {
        adFailedSubject.onNextLogged("adFailed", adError)
    }

    fun onAdFailed() = factory.prepareObservable(adFailedSubject)

    fun adTapped() {
        adTappedSubject.onNextLogged("adTapped", PlayerEvents.VOID)
    }

    fun onAdTapped() = factory.prepareObservable(adTappedSubject)

    fun dateRangesRetrieved(playlistArgs: Pair<DateTime, List<DateRange>>) {
        dateRangesRetrievedSubject.onNextLogged("dateRangesRetrieved", playlistArgs)
    }

    fun onDateRangesRetrieved() = factory.prepareObservable(dateRangesRetrievedSubject)

    fun adPodRequested(adPodRequestedEvent: AdPodRequestedEvent) {
        adPodRequestedSubject.onNextLogged("adPodRequested", adPodRequestedEvent)
    }

    fun onAdPodRequested() = factory.prepareObservable(adPodRequestedSubject)

    fun resolvingPreroll() {
        resolvePrerollSubject.onNextLogged("resolvePreroll", Unit)
    }

    fun onResolvingPreRoll() = factory.prepareObservable(resolvePrerollSubject)

    fun adPodFetched(adPodFetchedEvent: AdPodFetchedEvent) {
        adPodFetchedSubject.onNextLogged("adPodFetched", adPodFetchedEvent)
    }

    fun onAdPodFetched() = factory.prepareObservable(adPodFetchedSubject)

    fun renderedFirstFrame(mediaPeriodData: MediaPeriodData) {
        renderedFirstFrameSubject.onNextLogged("adRenderedFirstFrame", mediaPeriodData)
    }

    fun onRenderedFirstFrame() = factory.prepareObservable(renderedFirstFrameSubject)

    fun adPlaybackError(adPlaybackEndedEvent: AdPlaybackEndedEvent) {
        adPlaybackErrorEventSubject.onNextLogged("adPlaybackErrorEvent", adPlaybackEndedEvent)
    }

    fun onAdPlaybackError() = factory.prepareObservable(adPlaybackErrorEventSubject)

    fun beaconError(errorData: Pair<AdServerRequest, AdErrorData>) {
        beaconErrorSubject.onNextLogged("beaconError", errorData)
    }

    fun onBeaconError() = factory.prepareObservable(beaconErrorSubject)

    /**
     * Forwards the descriptor's strategy after the media item is emitted, so media item
     * subscribers are notified before strategy subscribers.
     */
    fun mediaItemFetched(mediaItem: MediaItem) {
        mediaItemSubject.onNextLogged("mediaItem", mediaItem)
        assetInsertionStrategyChanged(mediaItem.descriptor.assetInsertionStrategy)
    }

    fun onMediaItemFetched() = factory.prepareObservable(mediaItemSubject)

    fun assetInsertionStrategyChanged(assetInsertionStrategy: AssetInsertionStrategy) {
        assetInsertionStrategySubject.onNextLogged("assetInsertionStrategy", assetInsertionStrategy)
    }

    fun onAssetInsertionStrategyChanged() = factory.prepareObservable(assetInsertionStrategySubject)

    /**
     * A null session is wrapped rather than dropped, so subscribers are told explicitly that no
     * interstitial is active.
     */
    fun activeInterstitialSessionChanged(interstitialSession: InterstitialSession?) {
        activeInterstitialSessionChangedSubject.onNextLogged("activeInterstitialSessionChanged", RxOptional(interstitialSession))
    }

    fun onActiveInterstitialSessionChanged() = factory.prepareObservable(activeInterstitialSessionChangedSubject)

    fun onContentResumed() = factory.prepareObservable(contentResumedSubject)

    fun contentResumed(resumedPositionMs: Long) {
        contentResumedSubject.onNextLogged("contentResumed", resumedPositionMs)
    }

    /**
     * Reads the same timeChangedSubject as onContentPromoTimeChanged; only times arriving while
     * the current insertion type is AD pass.
     */
    fun onAdTimeChanged() = onInsertionTimeChanged(InsertionType.AD)

    fun onContentPromoTimeChanged() = onInsertionTimeChanged(InsertionType.CONTENT_PROMO)

    /**
     * No type check happens here; routing to ad or content-promo subscribers is done in
     * onInsertionTimeChanged.
     */
    fun timeChanged(timeInMilliseconds: Long) {
        timeChangedSubject.onNextLogged("adTimeChanged", timeInMilliseconds)
    }

    fun onMaxTimeChanged() = factory.prepareObservable(maxTimeChangedSubject)

    fun maxTimeChanged(timeInMilliseconds: Long) {
        maxTimeChangedSubject.onNextLogged("adMaxTimeChanged", timeInMilliseconds)
    }

    fun onAssetsReady() = factory.prepareObservable(assetsReadySubject)

    fun assetsReady(assetSessionList: List<AssetSession>) {
        assetsReadySubject.onNextLogged("assetsReady", assetSessionList)
    }

    fun onFetchAssetsError() = factory.prepareObservable(fetchAssetsErrorSubject)

    fun fetchAssetsError(resumePositionMs: Long) {
        fetchAssetsErrorSubject.onNextLogged("fetchAssetsError", resumePositionMs)
    }

    fun onAdClicked() = factory.prepareObservable(adClickedSubject)

    fun adClicked(clickUrl: String) {
        adClickedSubject.onNextLogged("adClicked", clickUrl)
    }

    /**
     * Each scrub* method emits one fixed ScrubResult and carries no position; deciding which
     * result applies is left to the caller.
     */
    fun scrubOutsideAd() {
        scrubResultSubject.onNextLogged("scrubResult", ScrubResult.OutsideAd)
    }

    fun scrubWithUnskippableAssetAfter() {
        scrubResultSubject.onNextLogged("scrubResult", ScrubResult.OutsideWithUnskippableAssetAfter)
    }

    fun scrubOverAd() {
        scrubResultSubject.onNextLogged("scrubResult", ScrubResult.OverAd)
    }

    fun scrubOverPretune() {
        scrubResultSubject.onNextLogged("scrubResult", ScrubResult.DuringPretune)
    }

    fun scrubWithoutAd() {
        scrubResultSubject.onNextLogged("scrubResult", ScrubResult.WithoutAd)
    }

    fun onScrubResult() = factory.prepareObservable(scrubResultSubject)

    fun openMeasurementAssetReady(asset: OpenMeasurementAsset) {
        openMeasurementAssetReadySubject.onNextLogged("openMeasurementAssetReady", asset)
    }

    fun onOpenMeasurementAssetReady() = factory.prepareObservable(openMeasurementAssetReadySubject)

    fun suppressErrorWhenPlayingAd(throwable: Throwable) {
        suppressErrorWhenPlayingAdSubject.onNextLogged("suppressErrorWhenPlayingAd", throwable)
    }

    fun onSuppressErrorWhenPlayingAd() = factory.prepareObservable(suppressErrorWhenPlayingAdSubject)

    fun interstitialTracksAvailable(interstitialTracks: InterstitialTracks) {
        interstitialTracksAvailableSubject.onNextLogged("interstitialTracks", interstitialTracks)
    }

    fun onInterstitialTracksAvailable() = factory.prepareObservable(interstitialTracksAvailableSubject)

    /**
     * internal state updates for all insertion types
     */

    fun pauseInsertion() {
        // checkNotNull throws IllegalStateException if the subject holds no value; copy keeps
        // type, indices and visuals. For example, Playing AD group 2 ad 1 becomes Paused AD group
        // 2 ad 1.
        checkNotNull(stateStream.value).apply {
            stateStream.onNextLogged("InsertionState", copy(state = InsertionPlayState.Paused))
        }
    }

    /**
     * Builds a fresh state instead of copying, so type, indices and visuals all come from the
     * arguments and replace whatever adGroupChanged or adChanged wrote earlier.
     */
    fun playInsertion(insertionType: InsertionType, adGroupIndex: Int, adIndexInAdGroup: Int, visuals: List<Any>? = null) {
        stateStream.onNextLogged("InsertionState", InsertionState(InsertionPlayState.Playing, insertionType, adGroupIndex, adIndexInAdGroup, visuals))
    }

    fun cancelInsertion() {
        checkNotNull(stateStream.value).apply {
            stateStream.onNextLogged("InsertionState", copy(state = InsertionPlayState.Cancelled))
        }
    }

    fun skipInsertion() {
        checkNotNull(stateStream.value).apply {
            stateStream.onNextLogged("InsertionState", copy(state = InsertionPlayState.Skipped))
        }
    }

    /**
     * Resuming emits Playing again, so onPlayInsertion and onPlayAd subscribers fire on resume as
     * well as on first play.
     */
    fun resumeInsertion() {
        checkNotNull(stateStream.value).apply {
            stateStream.onNextLogged("InsertionState", copy(state = InsertionPlayState.Playing))
        }
    }

    fun endInsertion() {
        checkNotNull(stateStream.value).apply {
            stateStream.onNextLogged("InsertionState", copy(state = InsertionPlayState.End))
        }
    }

    /**
     * for use in situations where insertion type is known and when it is not (includes content)
     */

    // all insertions have completed
    fun allInsertionComplete() {
        // Two emissions in a fixed order: first AllInsertionsComplete carrying the last type and
        // indices for onAllInsertionsComplete subscribers, then EMPTY. Reversing them would leave
        // the replayed value as complete, so a late subscriber would be told insertions finished
        // when none are active.
        checkNotNull(stateStream.value).apply {
            stateStream.onNextLogged("InsertionState", copy(state = InsertionPlayState.AllInsertionsComplete))

            // default back to empty after complete
            stateStream.onNextLogged("InsertionState", InsertionState.EMPTY)
        }
    }

    /**
     * A null type matches every insertion type, content included.
     */
    fun onPlayInsertion(type: InsertionType? = null) = onInsertionState(InsertionPlayState.Playing, type)

    fun onPauseInsertion(type: InsertionType? = null) = onInsertionState(InsertionPlayState.Paused, type)

    fun onSkipInsertion(type: InsertionType? = null) = onInsertionState(InsertionPlayState.Skipped, type)

    fun onCancelInsertion(type: InsertionType? = null) = onInsertionState(InsertionPlayState.Cancelled, type)

    fun onEndInsertion(type: InsertionType? = null) = onInsertionState(InsertionPlayState.End, type)

    /**
     * No type filter, so completion is reported whatever the last insertion type was.
     */
    fun onAllInsertionsComplete() = onInsertionState(InsertionPlayState.AllInsertionsComplete)

    /**
     * for use in situations where only ad is known
     */

    fun onPlayAd() = onPlayInsertion(InsertionType.AD)

    fun onPauseAd() = onPauseInsertion(InsertionType.AD)

    fun onCancelAd() = onCancelInsertion(InsertionType.AD)

    fun onEndAd() = onEndInsertion(InsertionType.AD)

    // internal private observable for ad insertion state
    private fun onInsertionState(onState: InsertionPlayState, onType: InsertionType? = null) : Observable<InsertionState> {
        // stateStream replays its current value, so a new subscriber matching the current state is
        // notified at once; for example, subscribing to onPauseAd while the state is Paused AD
        // emits immediately. Repeated equal states each pass the filter again.
        return factory.prepareObservable(stateStream).filter {
            it.state == onState && (onType == null || it.type == onType)
        }
    }

    private fun onInsertionTimeChanged(type: InsertionType) : Observable<Long> {
        // Each time is paired with the newest insertion state; stateStream always has a value, so
        // no time is lost waiting for one. For example, with state type AD, a time of 5000 reaches
        // onAdTimeChanged as 5000, and onContentPromoTimeChanged drops it. A new subscriber also
        // receives the last replayed time, checked against the current type.
        return factory.prepareObservable(timeChangedSubject.withLatestFrom(stateStream) { time, state ->
            if (state.type == type) Optional.of(time) else Optional.absent()
        }.filter {
            // Drops times tagged absent because the insertion type did not match.
            it.isPresent
        }.map {
            // Unwraps the Guava Optional; the filter above guarantees it is present.
            it.get()
        })
    }
}
