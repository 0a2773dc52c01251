/*
 * Acts as a central publish/subscribe hub for playback, UI, input and error events, built on
 * RxJava subjects plus two LiveData holders. Nearly every event comes as a pair: a producer method
 * that pushes a value into a private subject through onNextLogged, and an on-prefixed accessor
 * that hands out the same subject after wrapping it through the shared
 * DetachableObservableFactory. BehaviorSubjects replay their latest value to new subscribers, so
 * they carry state such as volume, offsets or visibility, while PublishSubjects carry one-shot
 * signals that late subscribers never see. Lifecycle runs attach, then detach or dispose, then
 * destroy, which also completes the attached state.
 */
package com.fentatia.player

import android.net.Uri
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue

import com.fentatia.player.ads.AdEvents
import com.fentatia.player.analytics.AnalyticsEvents
import com.fentatia.player.bif.BifSpec
import com.fentatia.player.bindings.Bindings
import com.fentatia.player.bindings.PlayerEventsBinder
import com.fentatia.player.daterange.DateRange
import com.fentatia.player.delegates.buffer.BufferEvent
import com.fentatia.player.delegates.seek.SeekBarEvent
import com.fentatia.player.delegates.seek.SeekableState
import com.fentatia.player.delegates.trickplay.TrickPlayImageViewDelegate
import com.fentatia.player.error.BTMPException
import com.fentatia.player.event.Schedule
import com.fentatia.player.event.SkipViewSchedule
import com.fentatia.player.id3.Id3Observable
import com.fentatia.player.id3.Id3Tag
import com.fentatia.player.player.DroppedBuffers
import com.fentatia.player.player.PlaybackDeviceInfo
import com.fentatia.player.player.tracks.MediaSourceEvents
import com.fentatia.player.seekbar.SeekBarMarkerEvents
import com.fentatia.player.subtitle.DSSCue
import com.fentatia.player.tracks.Track
import com.fentatia.player.tracks.TrackList
import com.fentatia.player.upnext.UpNextTimeEvents
import com.fentatia.player.util.DebugEvents
import com.fentatia.player.util.InterstitialPositionMarker
import com.fentatia.player.util.PositionDiscontinuity
import com.fentatia.player.util.PositionMarker
import com.fentatia.player.util.Segment
import com.fentatia.player.util.SimpleKeyEvent
import com.fentatia.player.util.TimePair

import io.reactivex.BackpressureStrategy.LATEST
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level

import kotlin.math.abs

/**
 * Each default event group (id3, clicks, ads, analytics, up-next, debug, markers, media sources)
 * is built on the same DetachableObservableFactory instance that dispose detaches. The default
 * ThrowableInterceptor answers false for every throwable, so nothing is swallowed unless the
 * caller supplies its own; that same interceptor is also handed to mediaSourceEvents. timeProvider
 * is read only by the multi-jump counters built with hitsPerInterval.
 */
@Suppress("unused")
class PlayerEvents(
    private val detachableObservableFactory: DetachableObservableFactory = DetachableObservableFactory(),
    private val id3Observable: Id3Observable = Id3Observable(detachableObservableFactory),
    private val playerClickEvents: PlayerClickEvents = PlayerClickEvents(detachableObservableFactory),
    private val adEvents: AdEvents = AdEvents(detachableObservableFactory),
    private val analyticsEvents: AnalyticsEvents = AnalyticsEvents(detachableObservableFactory),
    private val upNextTimeEvents: UpNextTimeEvents = UpNextTimeEvents(detachableObservableFactory),
    private val debugEvents: DebugEvents = DebugEvents(detachableObservableFactory),
    private val markerEvents: SeekBarMarkerEvents = SeekBarMarkerEvents(detachableObservableFactory),
    private val timeProvider: SystemTimeProvider = SystemTimeProvider(),
    private val throwableInterceptor: ThrowableInterceptor = ThrowableInterceptor { false },
    val mediaSourceEvents: MediaSourceEvents = MediaSourceEvents(detachableObservableFactory, throwableInterceptor)
) {

    // PublishSubject, so only subscribers already present when resetForNewMedia fires receive the
    // signal; resetOffsets fires it as its last step.
    private val resetForNewMediaSubject = PublishSubject.create<Any>()
    // Starts as false, so an onAttached subscriber gets false immediately even before attach is
    // ever called; destroy completes this subject and ends that stream for good.
    private val attachedSubject = BehaviorSubject.createDefault(false)
    private val timeChangedSubject = BehaviorSubject.create<Long>()
    private val msTimeChangedSubject = BehaviorSubject.create<Long>()
    private val maxTimeChangedSubject = BehaviorSubject.create<Long>()
    private val bufferingSubject = PublishSubject.create<BufferEvent>()
    private val excessiveDiscontinuityBufferingSubject = PublishSubject.create<Any>()
    private val bufferingEndedSubject = PublishSubject.create<Any>()
    private val totalBufferedDurationSubject = PublishSubject.create<Long>()
    private val slowDownloadSubject = PublishSubject.create<Boolean>()
    // No initial value: subscribers see nothing until the first playbackStarted or playbackPaused,
    // then always receive the latest of true or false on subscription.
    private val playbackSubject = BehaviorSubject.create<Boolean>()
    private val playbackEndedSubject = PublishSubject.create<Any>()
    private val playbackIdleSubject = PublishSubject.create<Any>()
    private val closedCaptionsBehaviorSubject = BehaviorSubject.create<Boolean>()
    private val closedCaptionsExistSubject = BehaviorSubject.create<Boolean>()
    // Written with postValue, so cues may be called from any thread; observers run on the main
    // thread, and several posts made before it runs collapse into the last one.
    val captionsLiveData = MutableLiveData<List<Cue>>()
    val videoSizeLiveData = MutableLiveData<VideoSize>()
    private val seekBarPositionCommittedSubject = PublishSubject.create<Boolean>()
    private val seekBarPositionCancelledSubject = PublishSubject.create<Any>()
    // Seeded with a default SeekableState so the copy-based setters below always find a current
    // value to copy from while the subject is live.
    private val seekableStateSubject = BehaviorSubject.createDefault(SeekableState())
    private val liveSubject = BehaviorSubject.create<Boolean>()
    private val playListTypeSubject = BehaviorSubject.create<PlaylistType>()
    private val playerVolumeBehaviorSubject = BehaviorSubject.create<Float>()
    private val deviceVolumeBehaviorSubject = BehaviorSubject.create<Int>()
    private val uriSubject = PublishSubject.create<Uri>()
    private val frameRateSubject = PublishSubject.create<Double>()
    private val titleSubject = PublishSubject.create<String>()
    private val jumpSeekAmountChangedSubject = PublishSubject.create<Int>()
    private val interstitialVisibilitySubject = BehaviorSubject.create<Boolean>()
    private val controlsVisibilitySubject = BehaviorSubject.create<Boolean>()
    // One stream carries every ControlVisibilityAction kind (show/hide all, sticky, per-layer and
    // lock events); the accessors below split it by type, so adding a new action kind means
    // checking each filter.
    private val requestControlVisibilitySubject = PublishSubject.create<ControlVisibilityAction>()
    private val seekBarTimeChangedSubject = BehaviorSubject.create<Long>()
    private val seekBarSecondaryProgressChangedSubject = BehaviorSubject.create<Long>()
    private val orientationChangedSubject = BehaviorSubject.create<Int>()
    private val orientationSensorSubject = BehaviorSubject.create<Int>()
    private val seekBarTouchedSubject = PublishSubject.create<SeekBarEvent>()
    private val startTimeOffsetSubject = BehaviorSubject.create<Long>()
    private val endTimeOffsetSubject = BehaviorSubject.create<Long>()
    private val skipSchedulesSubject = BehaviorSubject.create<List<SkipViewSchedule>>()
    private val skipViewVisibilitySubject = PublishSubject.create<Boolean>()
    private val estimatedMaxTimeSubject = BehaviorSubject.create<Long>()
    private val preSeekSubject = BehaviorSubject.create<Long>()
    private val dateRangePublishSubject = PublishSubject.create<List<DateRange>>()
    private val expectedGapsChangedSubject = PublishSubject.create<List<Segment>>()
    private val dateRangeEventPublishSubject = PublishSubject.create<List<DateRange>>()
    private val percentageCompleteSubject = PublishSubject.create<Int>()
    private val reachingLiveWindowTailEdgeSubject = BehaviorSubject.create<Boolean>()
    private val reachingLiveWindowTailEdgeWarningSubject = PublishSubject.create<Any>()
    private val liveWindowLiveEdgeSubject = BehaviorSubject.create<Boolean>()
    private val availableTrackListSubject = BehaviorSubject.create<TrackList>()
    private val completeTrackListSubject = BehaviorSubject.create<TrackList>()
    private val selectedTracksSubject = PublishSubject.create<TrackList>()
    private val selectedTrackDelayedSubject = PublishSubject.create<Track>()
    private val playbackExceptionSubject = PublishSubject.create<BTMPException>()
    private val recoverablePlaybackExceptionSubject = PublishSubject.create<Throwable>()
    private val fatalPlaybackExceptionSubject = PublishSubject.create<Throwable>()
    private val networkExceptionSubject = PublishSubject.create<Throwable>()
    private val jumpSubject = PublishSubject.create<Int>()
    private val seekBarJumpForwardSubject = PublishSubject.create<Any>()
    private val jumpForwardSubject = PublishSubject.create<Any>()
    private val jumpForwardIgnoredSubject = PublishSubject.create<Any>()
    private val seekBarJumpBackwardSubject = PublishSubject.create<Any>()
    private val jumpBackwardSubject = PublishSubject.create<Any>()
    private val jumpBackwardIgnoredSubject = PublishSubject.create<Any>()
    private val seekBarSeekForwardSubject = PublishSubject.create<Any>()
    private val seekBarSeekBackwardSubject = PublishSubject.create<Any>()
    private val seekSubject = PublishSubject.create<TimePair>()
    private val positionDiscontinuitySubject = PublishSubject.create<PositionDiscontinuity>()
    // Raw key events are exposed only through the private onKeyEvent and the filtered
    // onKeyDown/onKeyUp variants, never directly.
    private val keyEventSubject = PublishSubject.create<KeyEvent>()
    private val playbackRateSubject = PublishSubject.create<Int>()
    private val fastForwardSubject = PublishSubject.create<Any>()
    private val rewindSubject = PublishSubject.create<Any>()
    private val backPressedSubject = PublishSubject.create<Any>()
    private val requestActivityFinish = PublishSubject.create<Any>()
    private val shutterViewSubject = PublishSubject.create<Boolean>()
    private val shutterImageUriSubject = BehaviorSubject.create<Uri>()
    private val pipModeSubject = BehaviorSubject.create<Boolean>()
    // Carries both real BifSpec values and TrickPlayImageViewDelegate.clearBifSpec, which
    // clearBifs uses to mean no trick-play images; as a PublishSubject, a new subscriber learns
    // nothing until the next emission.
    private val bifSpecSubject = PublishSubject.create<BifSpec>()
    private val trickPlayActiveSubject = BehaviorSubject.create<Boolean>()
    private val trickPlayTimeSubject = BehaviorSubject.create<Long>()
    private val shouldContinueBufferingSegmentsSubject = BehaviorSubject.create<Boolean>()
    private val positionMarkerSetSubject = PublishSubject.create<PositionMarker>()
    private val positionMarkerClearSubject = PublishSubject.create<PositionMarker>()
    private val positionMarkerReachedSubject = PublishSubject.create<PositionMarker>()
    private val interstitialPositionMarkerSetSubject = PublishSubject.create<InterstitialPositionMarker>()
    private val interstitialPositionMarkerCrossedSubject = PublishSubject.create<InterstitialPositionMarker>()
    private val waitingForUserInteraction = PublishSubject.create<Boolean>()
    private val droppedDecodeBuffersSubject = PublishSubject.create<Int>()
    private val motionEventSubject = PublishSubject.create<MotionEvent>()
    private val bufferedTimeSubject = BehaviorSubject.create<Long>()
    private val hdmiConnectionSubject = PublishSubject.create<Boolean>()
    // A PublishSubject, so a first frame rendered before any onNewMediaFirstFrame subscription is
    // waiting is not seen by it.
    private val renderedFirstFrameSubject = PublishSubject.create<Boolean>()
    private val audioLanguageSelectedSubject = PublishSubject.create<String>()
    private val subtitleLanguageSelectedSubject = PublishSubject.create<String>()
    private val dssSubtitleCueSubject = PublishSubject.create<List<DSSCue>>()
    private val playPauseRequestedSubject = PublishSubject.create<Boolean>()
    private val cdnAttemptSubject = PublishSubject.create<Map<String, *>>()
    private val playbackDeviceInfoChangedSubject = PublishSubject.create<PlaybackDeviceInfo>()
    private val nonFatalErrorSubject = PublishSubject.create<Throwable>()
    private val seekbarFocusSubject = BehaviorSubject.create<Boolean>()

    // Funnel used by most accessors so their streams are tied to the factory's detach cycle;
    // onAttached, onId3Tag and onDetached bypass it.
    private fun <T> prepareObservableInternal(observable: Observable<T>): Observable<T> {
        return detachableObservableFactory.prepareObservable(observable)
    }

    // Lets outside code tie its own streams to the same detach cycle; the T : Any bound keeps
    // nullable element types out.
    fun <T : Any> prepareObservable(observable: Observable<T>) = prepareObservableInternal(observable)

    // Goes straight to the factory's flowable variant rather than through
    // prepareObservableInternal.
    fun <T : Any> prepareFlowable(flowable: Flowable<T>) = detachableObservableFactory.prepareFlowable(flowable)

    fun clicks() = playerClickEvents

    // detach runs first so subscribers still receive attached = false; only then is
    // attachedSubject completed, after which later attach or detach calls no longer reach any
    // onAttached subscriber.
    fun destroy() {
        detach()
        attachedSubject.onComplete()
    }

    // Builds a fresh PlayerEventsBinder over this instance on every call; the returned Disposable
    // belongs to the caller and is the only handle to undo that binding.
    fun bind(bindings: Bindings): Disposable {
        return PlayerEventsBinder(this).bind(bindings)
    }

    // Only detaches the factory: unlike detach it emits no attached = false, and unlike destroy it
    // leaves attachedSubject open.
    fun dispose() {
        detachableObservableFactory.detach()
    }

    // Puts the offset-related BehaviorSubjects back to neutral values so a late subscriber does
    // not replay the previous media's numbers: offsets 0, estimated max time 0, preSeek TIME_UNSET
    // (-1), no skip schedules and an empty up-next Schedule. resetForNewMedia is sent last, so
    // anything reacting to it already reads the neutral values.
    fun resetOffsets() {
        startTimeOffset(0)
        endTimeOffset(0)
        estimatedMaxTime(0)
        preSeek(TIME_UNSET)
        skipViewSchedule(emptyList())
        upNext().upNextSchedule(Schedule())
        resetForNewMedia()
    }

    fun adEvents() = adEvents

    fun analyticsEvents() = analyticsEvents

    fun upNext() = upNextTimeEvents

    fun debugEvents() = debugEvents

    fun seekBarMarkerEvents() = markerEvents

    fun setLogLevel(level: Level) {
        logLevel = level
    }

    fun onResetForNewMedia(): Observable<Any> = prepareObservableInternal(resetForNewMediaSubject)

    // Signal-only event; the payload is the shared VOID instance.
    fun resetForNewMedia() = onNextLogged(resetForNewMediaSubject, "resetForNewMedia", VOID)

    fun attach() {
        onNextLogged(attachedSubject, "attached", true)
    }

    // Publishes false before dispose detaches the factory; onAttached bypasses the factory, so its
    // subscribers receive this false and any later attach.
    fun detach() {
        onNextLogged(attachedSubject, "attached", false)
        dispose()
    }

    // Returned unwrapped, so this stream survives detach and dispose and ends only when destroy
    // completes the subject.
    fun onAttached(): Observable<Boolean> = attachedSubject

    // BehaviorSubject plus LATEST backpressure: a new subscriber starts with the last reported
    // time, and a slow consumer skips intermediate values and receives only the newest one.
    fun onTimeChanged(): Flowable<Long> = prepareObservableInternal(timeChangedSubject).toFlowable(LATEST)

    fun timeChanged(timeInMilliseconds: Long) = onNextLogged(timeChangedSubject, "timeChanged", timeInMilliseconds)

    fun onMsTimeChanged(): Flowable<Long> = prepareObservableInternal(msTimeChangedSubject).toFlowable(LATEST)

    // Same subject semantics as timeChanged, but pushed through the onNextLoggedFine variant
    // instead of onNextLogged.
    fun msTimeChanged(timeInMilliseconds: Long) = onNextLoggedFine(msTimeChangedSubject, "msTimeChanged", timeInMilliseconds)

    fun onMaxTimeChanged(): Flowable<Long> = prepareObservableInternal(maxTimeChangedSubject).toFlowable(LATEST)

    fun maxTimeChanged(timeInMilliseconds: Long) = onNextLogged(maxTimeChangedSubject, "maxTimeChanged", timeInMilliseconds)

    fun onPlayerBuffering(): Observable<BufferEvent> = prepareObservableInternal(bufferingSubject)

    fun buffering(bufferEvent: BufferEvent) = onNextLogged(bufferingSubject, "buffering", bufferEvent)

    fun onExcessiveDiscontinuityBuffering(): Observable<Any> = prepareObservableInternal(excessiveDiscontinuityBufferingSubject)

    fun excessiveDiscontinuityBuffering() = onNextLogged(excessiveDiscontinuityBufferingSubject, "excessiveDiscontinuityBuffering", VOID)

    fun onPlayerStoppedBuffering(): Observable<Any> = prepareObservableInternal(bufferingEndedSubject)

    fun playerBufferingStopped() = onNextLogged(bufferingEndedSubject, "bufferingEnded", VOID)

    fun onTotalBufferedDurationChanged(): Observable<Long> = prepareObservableInternal(totalBufferedDurationSubject)

    fun totalBufferedDurationChanged(totalBufferDuration: Long) = onNextLogged(totalBufferedDurationSubject, "totalBufferedDuration", totalBufferDuration)

    fun onSlowDownload(): Observable<Boolean> = prepareObservableInternal(slowDownloadSubject)

    fun slowDownload(slowDownload: Boolean) = onNextLogged(slowDownloadSubject, "slowDownload", slowDownload)

    fun onPlaybackChanged(): Observable<Boolean> = prepareObservableInternal(playbackSubject)

    // playbackStarted and playbackPaused share one subject, so onPlaybackChanged sees true and
    // false respectively.
    fun playbackStarted() = onNextLogged(playbackSubject, "playback", true)

    fun playbackPaused() = onNextLogged(playbackSubject, "playback", false)

    fun onPlaybackEnded(): Observable<Any> = prepareObservableInternal(playbackEndedSubject)

    fun playbackEnded() = onNextLogged(playbackEndedSubject, "playbackEnded", VOID)

    fun onPlaybackIdle(): Observable<Any> = prepareObservableInternal(playbackIdleSubject)

    fun playbackIdle() = onNextLogged(playbackIdleSubject, "playbackIdle", VOID)

    fun onClosedCaptionsChanged(): Observable<Boolean> = prepareObservableInternal(closedCaptionsBehaviorSubject)

    fun closedCaptionsChanged(enabled: Boolean) = onNextLogged(closedCaptionsBehaviorSubject, "closedCaptionsBehavior", enabled)

    fun onCaptionsExist(): Observable<Boolean> = prepareObservableInternal(closedCaptionsExistSubject)

    fun captionsExist(exists: Boolean) = onNextLogged(closedCaptionsExistSubject, "closedCaptionsExist", exists)

    // Bypasses the Rx subjects entirely; caption cues reach observers only through
    // captionsLiveData.
    fun cues(cues: List<Cue>) {
        logi("cues $cues")
        captionsLiveData.postValue(cues)
    }

    // Like cues, size changes reach observers only through videoSizeLiveData, not an Rx stream.
    fun videoSize(videoSize: VideoSize) {
        logi("VideoSize ${videoSize.width} x ${videoSize.height}")
        videoSizeLiveData.postValue(videoSize)
    }

    fun onSeekBarPositionCommitted(): Observable<Boolean> = prepareObservableInternal(seekBarPositionCommittedSubject)

    fun seekBarPositionCommitted(playWhenReady: Boolean) = onNextLogged(seekBarPositionCommittedSubject, "seekBarPositionCommitted", playWhenReady)

    fun onSeekBarPositionCancelled(): Observable<Any> = prepareObservableInternal(seekBarPositionCancelledSubject)

    fun seekBarPositionCancelled() = onNextLogged(seekBarPositionCancelledSubject, "seekBarPositionCancelled", VOID)

    // distinctUntilChanged compares successive SeekableState values by equals, so setting the same
    // flags twice leaves subscribers unnotified even though the subject receives a new value.
    fun onSeekableStateChanged(): Observable<SeekableState> = prepareObservableInternal(seekableStateSubject).distinctUntilChanged()

    // Reads the current state, builds a copy with both jump flags through copyWith and publishes
    // it; the three setters below follow the same read-copy-publish pattern for their own flags.
    fun jumpSeekPermittedChanged(backwardsJumpEnabled: Boolean, forwardJumpEnabled: Boolean) {
        onNextLogged(seekableStateSubject, "seekableState", checkNotNull(seekableStateSubject.value).copyWith(backwardsJumpEnabled, forwardJumpEnabled))
    }

    fun fastForwardAndRewindEnabledChanged(fastForwardAndRewindEnabled: Boolean) {
        onNextLogged(seekableStateSubject, "seekableState", checkNotNull(seekableStateSubject.value).copyWith(fastForwardAndRewindEnabled))
    }

    fun fastForwardChanged(isFastForwardEnabled: Boolean) {
        onNextLogged(seekableStateSubject, "seekableState", checkNotNull(seekableStateSubject.value).copyWithIsFastForwardEnabled(isFastForwardEnabled))
    }

    fun seekable(isSeekable: Boolean) {
        onNextLogged(seekableStateSubject, "seekableState", checkNotNull(seekableStateSubject.value).copyWithIsSeekable(isSeekable))
    }

    fun onLiveMedia(): Observable<Boolean> = prepareObservableInternal(liveSubject)

    // liveMedia and vodMedia share liveSubject, emitting true and false respectively.
    fun liveMedia() = onNextLogged(liveSubject, "live", true)

    fun vodMedia() = onNextLogged(liveSubject, "live", false)

    fun onPlayListType(): Observable<PlaylistType> = prepareObservableInternal(playListTypeSubject)

    fun playListType(playlistType: PlaylistType) = onNextLogged(playListTypeSubject, "playListType", playlistType)

    fun onPlayerVolumeChanged(): Observable<Float> = prepareObservableInternal(playerVolumeBehaviorSubject)

    fun playerVolumeChanged(volume: Float) = onNextLogged(playerVolumeBehaviorSubject, "playerVolumeBehavior", volume)

    fun onDeviceVolumeChanged(): Observable<Int> = prepareObservableInternal(deviceVolumeBehaviorSubject)

    fun deviceVolumeChanged(volume: Int) = onNextLogged(deviceVolumeBehaviorSubject, "deviceVolumeBehavior", volume)

    fun onNewMedia(): Observable<Uri> = prepareObservableInternal(uriSubject)

    // Each new URI also starts a fresh wait for the first rendered frame in onNewMediaFirstFrame.
    fun newMedia(uri: Uri) {
        onNextLogged(uriSubject, "newMedia", uri)
    }

    fun onFrameRateChanged(): Observable<Double> = prepareObservableInternal(frameRateSubject)

    // Despite the on prefix this is the producer; onFrameRateChanged above is the accessor.
    fun onFrameRateChange(frameRate: Double) = onNextLogged(frameRateSubject, "frameRate", frameRate)

    fun onTitleChanged(): Observable<String> = prepareObservableInternal(titleSubject)

    fun titleChanged(title: String) = onNextLogged(titleSubject, "title", title)

    fun onJumpSeekAmountChanged(): Observable<Int> = prepareObservableInternal(jumpSeekAmountChangedSubject)

    // The sign is dropped before publishing, so -10 and 10 both emit 10; abs leaves Int.MIN_VALUE
    // unchanged and therefore negative.
    fun jumpSeekAmountChanged(jumpSeekAmountSeconds: Int) = onNextLogged(jumpSeekAmountChangedSubject, "jumpSeekAmountChanged", abs(jumpSeekAmountSeconds))

    fun onInterstitialVisible(): Observable<Boolean> = prepareObservableInternal(interstitialVisibilitySubject)

    fun interstitialVisible(isVisible: Boolean) = onNextLogged(interstitialVisibilitySubject, "interstitialVisibility", isVisible)

    fun onControlsVisible(): Observable<Boolean> = prepareObservableInternal(controlsVisibilitySubject)

    fun controlsVisible(visible: Boolean) = onNextLogged(controlsVisibilitySubject, "controlsVisibility", visible)

    // Keeps only ControlLockEvent actions, which come from the controlsVisibility overloads and
    // the lock/unlock helpers, and casts them so subscribers get the concrete type.
    fun onControlsVisibilityLockEvent() =
        onRequestControlsVisibility()
            .filter { it is ControlVisibilityAction.ControlLockEvent }
            .cast(ControlVisibilityAction.ControlLockEvent::class.java)

    fun onRequestControlsVisibility(): Observable<ControlVisibilityAction> = prepareObservableInternal(requestControlVisibilitySubject)

    // Only ShowAll and HideAll pass the filter and map to true and false; layer actions and lock
    // events never reach this stream.
    fun onRequestControlsVisible(): Observable<Boolean> =
        onRequestControlsVisibility()
            .filter { it is ControlVisibilityAction.ShowAll || it is ControlVisibilityAction.HideAll }
            .map { it is ControlVisibilityAction.ShowAll }

    // Passes layer actions (show, hide or sync) whose layerId equals the requested one, so each
    // layer view subscribes with its own id.
    fun onLayerVisibility(layerId: Int) =
        onRequestControlsVisibility()
            .filter { it is ControlVisibilityAction.LayerVisibilityAction && it.layerId == layerId }
            .cast(ControlVisibilityAction.LayerVisibilityAction::class.java)

    fun showLayer(layerId: Int) {
        onNextLogged(requestControlVisibilitySubject, "requestVisibility", ControlVisibilityAction.LayerVisibilityAction.ShowLayer(layerId))
    }

    fun hideLayer(layerId: Int) {
        onNextLogged(requestControlVisibilitySubject, "requestVisibility", ControlVisibilityAction.LayerVisibilityAction.HideLayer(layerId))
    }

    fun syncLayerWithControls(layerId: Int) {
        onNextLogged(requestControlVisibilitySubject, "requestVisibility", ControlVisibilityAction.LayerVisibilityAction.SyncLayerWithControls(layerId))
    }

    // Picks ShowLayer or HideLayer from the flag; both land on requestControlVisibilitySubject.
    fun showOrHideLayer(layerId: Int, visible: Boolean) {
        if (visible) showLayer(layerId) else hideLayer(layerId)
    }

    // Same effect as showOrHideLayer; coupleLayer is its counterpart, returning the layer to
    // following the controls through SyncLayerWithControls.
    fun decoupleLayer(layerId: Int, display: Boolean) {
        showOrHideLayer(layerId, display)
    }

    // Sent on the shared action stream; whether ShowAllSticky reaches onRequestControlsVisible
    // depends on it being a ShowAll.
    fun stickyControls() {
        onNextLogged(requestControlVisibilitySubject, "requestControlVisibility", ControlVisibilityAction.ShowAllSticky)
    }

    fun coupleLayer(layerId: Int) {
        syncLayerWithControls(layerId)
    }

    fun controlsVisibilityLocked(id: String) {
        controlsVisibility(id, true)
    }

    fun controlsVisibilityUnlocked(id: String) {
        controlsVisibility(id, false)
    }

    // Two-argument form sends a null visibility; the three-argument overload below carries an
    // explicit one. controlsVisibilityLocked and controlsVisibilityUnlocked call this with true
    // and false.
    fun controlsVisibility(id: String, locked: Boolean) {
        onNextLogged(requestControlVisibilitySubject, "requestControlVisibility", ControlVisibilityAction.ControlLockEvent(id, locked, null))
    }

    fun controlsVisibility(id: String, locked: Boolean, visibility: Boolean) {
        onNextLogged(requestControlVisibilitySubject, "requestControlVisibility", ControlVisibilityAction.ControlLockEvent(id, locked, visibility))
    }

    // Maps the flag to ShowAll or HideAll, the two actions onRequestControlsVisible turns back
    // into a Boolean.
    fun requestControlsVisible(visible: Boolean) {
        onNextLogged(requestControlVisibilitySubject, "requestControlVisibility", if (visible) ControlVisibilityAction.ShowAll else ControlVisibilityAction.HideAll)
    }

    // Same LATEST backpressure as onTimeChanged, so a slow seek-bar renderer only gets the newest
    // position.
    fun onSeekBarTimeChanged(): Flowable<Long> = prepareObservableInternal(seekBarTimeChangedSubject).toFlowable(LATEST)

    fun seekBarTime(timeInMs: Long) = onNextLogged(seekBarTimeChangedSubject, "seekBarTimeChanged", timeInMs)

    fun onSeekBarSecondaryProgress(): Observable<Long> = prepareObservableInternal(seekBarSecondaryProgressChangedSubject)

    fun seekBarSecondaryProgress(progress: Long) = onNextLoggedFine(seekBarSecondaryProgressChangedSubject, "seekbarSecondaryProgress", progress)

    fun onOrientationChanged(): Observable<Int> = prepareObservableInternal(orientationChangedSubject)

    fun orientation(orientation: Int) = onNextLogged(orientationChangedSubject, "orientationChanged", orientation)

    // Unlike onOrientationChanged, consecutive equal sensor readings are dropped; for example 0,
    // 0, 90 reaches subscribers as 0, 90.
    fun onOrientationSensorChanged(): Observable<Int> = prepareObservableInternal(orientationSensorSubject).distinctUntilChanged()

    fun orientationSensor(orientation: Int) = onNextLogged(orientationSensorSubject, "orientationSensor", orientation)

    fun onSeekBarEvent() = prepareObservableInternal(seekBarTouchedSubject)

    /**
     * Just the touched or released event.
     */
    fun onSeekBarTouched() = prepareObservableInternal(seekBarTouchedSubject).map { seekBarEvent ->
        seekBarEvent.touched
    }

    fun seekBarTouched(seekBarEvent: SeekBarEvent) = onNextLogged(seekBarTouchedSubject, "seekBarTouched", seekBarEvent)

    fun onStartTimeOffsetMs(): Observable<Long> = prepareObservableInternal(startTimeOffsetSubject)

    fun startTimeOffset(startTimeOffsetMs: Long) = onNextLogged(startTimeOffsetSubject, "startTimeOffset", startTimeOffsetMs)

    fun onEndTimeOffsetMs(): Observable<Long> = prepareObservableInternal(endTimeOffsetSubject)

    fun endTimeOffset(endTimeOffsetMs: Long) = onNextLogged(endTimeOffsetSubject, "endTimeOffset", endTimeOffsetMs)

    fun onSkipViewSchedule(): Observable<List<SkipViewSchedule>> = prepareObservableInternal(skipSchedulesSubject)

    fun skipViewSchedule(schedules: List<SkipViewSchedule>) =
        onNextLogged(skipSchedulesSubject, "skipSchedules", schedules)

    // PublishSubject with distinctUntilChanged per subscription: each subscriber's first value
    // always passes, later repeats are dropped.
    fun onAnySkipViewIsVisible(): Observable<Boolean> = prepareObservableInternal(skipViewVisibilitySubject).distinctUntilChanged()

    fun anySkipViewIsVisible(skipButtonIsVisible: Boolean) =
        onNextLogged(skipViewVisibilitySubject, "skipViewVisibility", skipButtonIsVisible)

    fun onEstimatedMaxTime(): Observable<Long> = prepareObservableInternal(estimatedMaxTimeSubject)

    fun estimatedMaxTime(timeInMilliseconds: Long) = onNextLogged(
        estimatedMaxTimeSubject,
        "estimatedMaxTime",
        timeInMilliseconds
    )

    // Holds TIME_UNSET after resetOffsets until a real pre-seek time is published.
    fun onPreSeek(): Observable<Long> = prepareObservableInternal(preSeekSubject)

    fun preSeek(timeInMilliseconds: Long) = onNextLogged(preSeekSubject, "preSeek", timeInMilliseconds)

    fun onDateRangesUpdated(): Observable<List<DateRange>> = prepareObservableInternal(dateRangePublishSubject)

    fun dateRangesUpdated(range: List<DateRange>) = onNextLogged(dateRangePublishSubject, "dateRangePublish", range)

    fun onExpectedGapsChanged(): Observable<List<Segment>> = prepareObservableInternal(expectedGapsChangedSubject)

    fun expectedGapsChanged(range: List<Segment>) = onNextLogged(expectedGapsChangedSubject, "expectedGapsChanged", range)

    fun onDateRangeEvent(): Observable<List<DateRange>> = prepareObservableInternal(dateRangeEventPublishSubject)

    fun dateRangeEvent(range: List<DateRange>) = onNextLogged(dateRangeEventPublishSubject, "dateRangeEventPublish", range)

    // Repeated percentages are filtered per subscriber, so 5, 5, 6 arrives as 5, 6.
    fun onPercentageComplete(): Observable<Int> = prepareObservableInternal(percentageCompleteSubject).distinctUntilChanged()

    fun percentageComplete(percent: Int) = onNextLogged(percentageCompleteSubject, "percentageComplete", percent)

    fun onReachingLiveWindowTailEdge(): Observable<Boolean> = prepareObservableInternal(reachingLiveWindowTailEdgeSubject).distinctUntilChanged()

    fun reachingLiveWindowTailEdge(isNearLiveWindowTailEdge: Boolean) =
            onNextLogged(reachingLiveWindowTailEdgeSubject, "reachingLiveWindowTailEdge", isNearLiveWindowTailEdge)

    fun onReachingLiveWindowTailEdgeWarning(): Observable<Any> = prepareObservableInternal(reachingLiveWindowTailEdgeWarningSubject)

    fun reachingLiveWindowTailEdgeWarning() = onNextLogged(reachingLiveWindowTailEdgeWarningSubject, "reachingLiveWindowTailEdgeWarning", VOID)

    fun onShowAsLive(): Observable<Boolean> = prepareObservableInternal(liveWindowLiveEdgeSubject).distinctUntilChanged()

    fun showAsLive(showAsLive: Boolean) = onNextLogged(liveWindowLiveEdgeSubject, "showAsLive", showAsLive)

    // available tracks and complete track lists replay their latest value to new subscribers,
    // whereas selected tracks below are one-shot.
    fun onNewTrackList(): Observable<TrackList> = prepareObservableInternal(availableTrackListSubject)

    fun trackList(tracks: TrackList) {
        onNextLogged(availableTrackListSubject, "trackList", tracks)
    }

    fun onCompleteTrackList(): Observable<TrackList> = prepareObservableInternal(completeTrackListSubject)

    fun completeTrackList(tracks: TrackList) {
        onNextLogged(completeTrackListSubject, "completeTrackList", tracks)
    }

    fun onSelectedTracksChanged(): Observable<TrackList> = prepareObservableInternal(selectedTracksSubject)

    fun newSelectedTracks(tracks: TrackList) {
        onNextLogged(selectedTracksSubject, "selectedTracks", tracks)
    }

    fun onSelectedTrackDelayed(): Observable<Track> = prepareObservableInternal(selectedTrackDelayedSubject)

    fun selectedTrackDelayed(track: Track) = onNextLogged(selectedTrackDelayedSubject, "selectedTrackDelayed", track)

    fun onPlaybackException(): Observable<BTMPException> = prepareObservableInternal(playbackExceptionSubject)

    // If the interceptor returns true the exception is consumed and never published; with the
    // default interceptor every exception is published. The recoverable and fatal variants below
    // apply the same check.
    fun playbackException(e: BTMPException) {
        if (!throwableInterceptor.intercept(e)) {
            onNextLogged(playbackExceptionSubject, "playbackException", e)
        }
    }

    fun onRecoverablePlaybackException(): Observable<Throwable> =
        prepareObservableInternal(recoverablePlaybackExceptionSubject)

    fun recoverablePlaybackException(t: Throwable) {
        if (!throwableInterceptor.intercept(t)) {
            onNextLogged(recoverablePlaybackExceptionSubject, "recoverablePlaybackException", t)
        }
    }

    fun onFatalPlaybackException(): Observable<Throwable> = prepareObservableInternal(fatalPlaybackExceptionSubject)

    fun fatalPlaybackException(t: Throwable) {
        if (!throwableInterceptor.intercept(t)) {
            onNextLogged(fatalPlaybackExceptionSubject, "fatalPlaybackException", t)
        }
    }

    fun onNetworkException(): Observable<Throwable> = prepareObservableInternal(networkExceptionSubject)

    // Unlike the three playback exception producers, network exceptions skip the interceptor and
    // are always published.
    fun networkException(t: Throwable) = onNextLogged(networkExceptionSubject, "networkException", t)

    fun onJump(): Observable<Int> = prepareObservableInternal(jumpSubject)

    fun jump(timeInSeconds: Int) = onNextLogged(jumpSubject, "jump", timeInSeconds)

    fun onSeekBarJumpForward(): Observable<Any> = prepareObservableInternal(seekBarJumpForwardSubject)

    // Each call builds a new hitsPerInterval chain with its own counter, so separate subscribers
    // count hits independently; the three multi-jump accessors below do the same.
    fun onSeekBarMultiJumpForward(): Observable<Int> = hitsPerInterval(onSeekBarJumpForward(), timeProvider)

    fun seekBarJumpForward() = onNextLogged(seekBarJumpForwardSubject, "seekBarJumpForward", VOID)

    fun onJumpForward(): Observable<Any> = prepareObservableInternal(jumpForwardSubject)

    fun onMultiJumpForward(): Observable<Int> = hitsPerInterval(onJumpForward(), timeProvider)

    fun jumpForward() = onNextLogged(jumpForwardSubject, "jumpForward", VOID)

    fun onJumpForwardIgnored(): Observable<Any> = prepareObservableInternal(jumpForwardIgnoredSubject)

    fun jumpForwardIgnored() = onNextLogged(jumpForwardIgnoredSubject, "jumpForwardIgnored", VOID)

    fun onSeekBarJumpBackward(): Observable<Any> = prepareObservableInternal(seekBarJumpBackwardSubject)

    fun onSeekBarMultiJumpBackward(): Observable<Int> = hitsPerInterval(onSeekBarJumpBackward(), timeProvider)

    fun seekBarJumpBackward() = onNextLogged(seekBarJumpBackwardSubject, "seekBarJumpBackward", VOID)

    fun onMultiJumpBackward(): Observable<Int> = hitsPerInterval(onJumpBackward(), timeProvider)

    fun onJumpBackward(): Observable<Any> = prepareObservableInternal(jumpBackwardSubject)

    fun jumpBackward() = onNextLogged(jumpBackwardSubject, "jumpBackward", VOID)

    fun onJumpBackwardIgnored(): Observable<Any> = prepareObservableInternal(jumpBackwardIgnoredSubject)

    fun jumpBackwardIgnored() = onNextLogged(jumpBackwardIgnoredSubject, "jumpBackwardIgnored", VOID)

    fun onSeekBarSeekForward(): Observable<Any> = prepareObservableInternal(seekBarSeekForwardSubject)

    fun seekBarSeekForward() = onNextLogged(seekBarSeekForwardSubject, "seekBarSeekForward", VOID)

    fun onSeekBarSeekBackward(): Observable<Any> = prepareObservableInternal(seekBarSeekBackwardSubject)

    fun seekBarSeekBackward() = onNextLogged(seekBarSeekBackwardSubject, "seekBarSeekBackward", VOID)

    fun onSeek(): Observable<TimePair> = prepareObservableInternal(seekSubject)

    // Bundles the old position, new position and source into one TimePair so subscribers see all
    // three at once.
    fun seek(currentTime: Long, newTime: Long, seekSource: SeekSource) =
        onNextLogged(seekSubject, "seek", TimePair(currentTime, newTime, seekSource))

    fun onPositionDiscontinuity(): Observable<PositionDiscontinuity> = prepareObservableInternal(positionDiscontinuitySubject)

    // Wraps the media3 position infos and the integer reason code into one PositionDiscontinuity
    // value.
    fun positionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) =
        onNextLogged(positionDiscontinuitySubject, "positionDiscontinuity", PositionDiscontinuity(oldPosition, newPosition, reason))

    private fun onKeyEvent() = prepareObservableInternal(keyEventSubject)

    fun keyEvent(event: KeyEvent) = onNextLogged(keyEventSubject, "keyEvent", event)

    // An event passes only if its action matches, its keyCode equals one of keys, and either
    // repeats are wanted or repeatCount is 0; a null entry in keys never matches. Consecutive
    // events with the same hashCode are then dropped. For example, holding a key with
    // includeRepeats false passes the first down (repeatCount 0) and drops repeats 1, 2, 3.
    private fun onKeyEvent(action: Int, includeRepeats: Boolean, keys: Array<out Int?>): Observable<KeyEvent> {
        return onKeyEvent()
                .filter {
                    it.action == action &&
                            keys.any { key -> it.keyCode == key } &&
                            (includeRepeats || it.repeatCount == 0)
                }
                .distinctUntilChanged {
                    it.hashCode()
                }
    }

    // The only down variant that can exclude auto-repeats; the overloads below always include
    // them.
    fun onKeyDown(includeRepeats: Boolean, vararg keys: Int?): Observable<Int> {
        return onKeyEvent(KeyEvent.ACTION_DOWN, includeRepeats, keys)
                .map { it.keyCode }
    }

    fun onKeyDown(vararg keys: Int?): Observable<Int> {
        return onKeyEvent(KeyEvent.ACTION_DOWN, true, keys)
                .map { it.keyCode }
    }

    // Copies the fields into a SimpleKeyEvent so subscribers receive a plain value rather than the
    // KeyEvent itself.
    fun onKeyDownKeyEvent(vararg keys: Int?): Observable<SimpleKeyEvent> {
        return onKeyEvent(KeyEvent.ACTION_DOWN, true, keys)
                .map { SimpleKeyEvent(it.action, it.keyCode, it.downTime, it.eventTime, it.repeatCount) }
    }

    fun onKeyUp(vararg keys: Int?): Observable<Int> {
        return onKeyEvent(KeyEvent.ACTION_UP, true, keys)
                .map { it.keyCode }
    }

    fun onKeyUpKeyEvent(vararg keys: Int?): Observable<SimpleKeyEvent> {
        return onKeyEvent(KeyEvent.ACTION_UP, true, keys)
                .map { SimpleKeyEvent(it.action, it.keyCode, it.downTime, it.eventTime, it.repeatCount) }
    }

    // Synthesizes a KEYCODE_BREAK key-down with repeat count 0 and equal down and event times, so
    // any subscriber of onKeyDown for that key reacts as if a key were pressed.
    fun showControls() {
        val millis = System.currentTimeMillis()
        keyEvent(KeyEvent(millis, millis, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BREAK, 0))
    }

    fun onPlaybackRateChanged(): Observable<Int> = prepareObservableInternal(playbackRateSubject)

    fun playbackRateChanged(speed: Int) = onNextLogged(playbackRateSubject, "playbackRate", speed)

    fun onFastForward(): Observable<Any> = prepareObservableInternal(fastForwardSubject)

    fun fastForward() = onNextLogged(fastForwardSubject, "fastForward", VOID)

    fun onRewind(): Observable<Any> = prepareObservableInternal(rewindSubject)

    fun rewind() = onNextLogged(rewindSubject, "rewind", VOID)

    fun onBackPressed(): Observable<Any> = prepareObservableInternal(backPressedSubject)

    fun backPressed() = onNextLogged(backPressedSubject, "backPressed", VOID)

    fun onRequestActivityFinish(): Observable<Any> = prepareObservableInternal(requestActivityFinish)

    fun requestActivityFinish() = onNextLogged(requestActivityFinish, "requestActivityFinish", VOID)

    fun onShutterViewVisible(): Observable<Boolean> = prepareObservableInternal(shutterViewSubject)

    fun shutterViewIsVisible(isVisible: Boolean) = onNextLogged(shutterViewSubject, "shutterView", isVisible)

    fun onShutterImageUriChanged(): Observable<Uri> = prepareObservableInternal(shutterImageUriSubject)

    fun shutterImageUriChanged(uri: Uri) = onNextLogged(shutterImageUriSubject, "shutterImageUri", uri)

    fun onPipModeChanged(): Observable<Boolean> = prepareObservableInternal(pipModeSubject)

    fun pipModeChanged(inPictureInPictureMode: Boolean) = onNextLogged(pipModeSubject, "pipMode", inPictureInPictureMode)

    fun onBifFile(): Observable<BifSpec> = prepareObservableInternal(bifSpecSubject)

    fun newBifFile(spec: BifSpec) = onNextLogged(bifSpecSubject, "bifSpec", spec)

    // Publishes the clearBifSpec marker, which onTrickPlayAvailable turns into false.
    fun clearBifs() = onNextLogged(bifSpecSubject, "bifSpec", TrickPlayImageViewDelegate.clearBifSpec)

    // True for any real BifSpec, false for the clear marker; distinctUntilChanged means two real
    // specs in a row give a single true.
    fun onTrickPlayAvailable(): Observable<Boolean> =
        onBifFile()
            .map { it != TrickPlayImageViewDelegate.clearBifSpec }
            .distinctUntilChanged()

    fun onTrickPlayActive(): Observable<Boolean> = prepareObservableInternal(trickPlayActiveSubject)

    fun trickPlayActive(active: Boolean) = onNextLogged(trickPlayActiveSubject, "trickPlayActive", active)

    // LATEST backpressure here too, so a slow consumer only sees the newest trick-play position.
    fun onTrickPlayTimeChanged(): Flowable<Long> = prepareObservableInternal(trickPlayTimeSubject).toFlowable(LATEST)

    fun trickPlayTimeChanged(timeInMilliseconds: Long) = onNextLogged(trickPlayTimeSubject, "trickPlayTime", timeInMilliseconds)

    fun onShouldContinueBufferingSegments(): Observable<Boolean> = prepareObservableInternal(shouldContinueBufferingSegmentsSubject)

    fun shouldContinueBufferingSegments(continueLoading: Boolean) =
        onNextLogged(shouldContinueBufferingSegmentsSubject, "shouldContinueBufferingSegments", continueLoading)

    fun onPositionMarkerSet(): Observable<PositionMarker> = prepareObservableInternal(positionMarkerSetSubject)

    fun onPositionMarkerClear(): Observable<PositionMarker> = prepareObservableInternal(positionMarkerClearSubject)

    fun onPositionMarkerReached(): Observable<PositionMarker> = prepareObservableInternal(positionMarkerReachedSubject)

    fun setPositionMarker(marker: PositionMarker) = onNextLogged(positionMarkerSetSubject, "positionMarkerSet", marker)

    fun removePositionMarker(marker: PositionMarker) = onNextLogged(positionMarkerClearSubject, "positionMarkerClear", marker)

    fun positionMarkerReached(marker: PositionMarker) = onNextLogged(positionMarkerReachedSubject, "positionMarkerReached", marker)

    fun onInterstitialPositionMarkerSet(): Observable<InterstitialPositionMarker> = prepareObservableInternal(interstitialPositionMarkerSetSubject)

    fun onInterstitialPositionMarkerCrossed(): Observable<InterstitialPositionMarker> = prepareObservableInternal(interstitialPositionMarkerCrossedSubject)

    fun setInterstitialPositionMarker(marker: InterstitialPositionMarker) = onNextLogged(interstitialPositionMarkerSetSubject, "interstitialPositionMarkerSet", marker)

    fun interstitialMarkerCrossed(marker: InterstitialPositionMarker) = onNextLogged(interstitialPositionMarkerCrossedSubject, "interstitialPositionMarkerCrossed", marker)

    fun onWaitingForUserInteraction(): Observable<Boolean> = prepareObservableInternal(waitingForUserInteraction)

    fun waitForUserInteraction(shouldWait: Boolean) = onNextLogged(waitingForUserInteraction, "waitingForUserInteraction", shouldWait)

    fun onDroppedDecodeBuffers(): Observable<Int> = prepareObservableInternal(droppedDecodeBuffersSubject)

    // Only the total count is published; the rest of DroppedBuffers is not passed on.
    fun droppedDecodeBuffer(droppedBuffers: DroppedBuffers) = onNextLogged(droppedDecodeBuffersSubject, "droppedDecodeBuffers", droppedBuffers.total)

    fun onMotionEvent(): Observable<MotionEvent> = prepareObservableInternal(motionEventSubject)

    fun motionEvent(motionEvent: MotionEvent) = onNextLogged(motionEventSubject, "motionEvent", motionEvent)

    fun onBufferedTimeChanged(): Observable<Long> = prepareObservableInternal(bufferedTimeSubject)

    fun bufferedTimeChanged(bufferedTime: Long) = onNextLogged(bufferedTimeSubject, "bufferedTime", bufferedTime)

    fun onHdmiConnectionChanged(): Observable<Boolean> = prepareObservableInternal(hdmiConnectionSubject)

    fun hdmiConnectionChanged(isPlugged: Boolean) = onNextLogged(hdmiConnectionSubject, "hdmiConnection", isPlugged)

    // For each new media URI, waits for the next renderedFirstFrame and takes just one, so each
    // URI yields at most one true; a frame rendered before newMedia is not counted.
    fun onNewMediaFirstFrame(): Observable<Boolean> = onNewMedia()
        .flatMap {
            prepareObservableInternal(renderedFirstFrameSubject).take(1L)
        }

    // Always publishes true; onNewMediaFirstFrame is the stream that relates it to a particular
    // media.
    fun renderedFirstFrame() = onNextLogged(renderedFirstFrameSubject, "renderedFirstFrame", true)

    fun onAudioLanguageSelected(): Observable<String> = prepareObservableInternal(audioLanguageSelectedSubject)

    fun audioLanguageSelected(languageCode: String) =
        onNextLogged(audioLanguageSelectedSubject, "audioLanguageSelected", languageCode)

    fun onSubtitleLanguageSelected(): Observable<String> = prepareObservableInternal(subtitleLanguageSelectedSubject)

    fun subtitleLanguageSelected(languageCode: String) =
        onNextLogged(subtitleLanguageSelectedSubject, "subtitleLanguageSelected", languageCode)

    fun onDSSSubtitleCue(): Observable<List<DSSCue>> = prepareObservableInternal(dssSubtitleCueSubject)

    fun dssSubtitleCue(cues: List<DSSCue>) =
        onNextLogged(dssSubtitleCueSubject, "dssSubtitleCue", cues)

    fun onPlayPauseRequested(): Observable<Boolean> = prepareObservableInternal(playPauseRequestedSubject)

    fun playPauseRequested(play: Boolean) = onNextLogged(playPauseRequestedSubject, "playPauseRequested", play)

    fun onCDNAttempt(): Observable<Map<String, *>> = prepareObservableInternal(cdnAttemptSubject)

    fun cdnAttempt(data: Map<String, *>) =
        onNextLogged(cdnAttemptSubject, "cdnAttempt", data)

    fun playbackDeviceInfoChanged(playbackDeviceInfo: PlaybackDeviceInfo) {
        onNextLogged(playbackDeviceInfoChangedSubject, "playbackDeviceInfoChanged", playbackDeviceInfo)
    }

    fun onPlaybackDeviceInfoChanged(): Observable<PlaybackDeviceInfo> {
        return prepareObservableInternal(playbackDeviceInfoChangedSubject)
    }

    // Returns the Id3Observable itself rather than an Rx stream prepared through the factory.
    fun onId3Tag(): Id3Observable {
        return id3Observable
    }

    // The !! throws NullPointerException for a null tag before anything reaches id3Observable, so
    // callers must pass a non-null tag despite the nullable parameter.
    fun id3Tag(tag: Id3Tag?) {
        id3Observable.accept(tag!!)
    }

    fun onNonFatalError(): Observable<Throwable> = prepareObservableInternal(nonFatalErrorSubject)

    fun nonFatalErrorOccurred(nonFatalError: Throwable) = onNextLogged(nonFatalErrorSubject, "nonFatalError", nonFatalError)

    fun onSeekbarFocusChanged(): Observable<Boolean> = prepareObservableInternal(seekbarFocusSubject)

    fun seekbarFocus(hasFocus: Boolean) = onNextLogged(seekbarFocusSubject, "seekbarFocus", hasFocus)

    // Delivers the factory's detach notification on the Android main thread, so subscribers may
    // touch views directly.
    fun onDetached(): Observable<Any> {
        return detachableObservableFactory.onDetached().observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        /**
         * Marks an unknown time; resetOffsets seeds preSeek with it.
         */
        const val TIME_UNSET = -1L

        /**
         * Single shared payload for signal-only events, so subscribers of those streams should
         * ignore the value itself.
         */
        @JvmField
        val VOID = Any()

        /**
         * Transforms [source] into an observable that reports how many times it has emitted values within a one second interval
         */
        @JvmStatic
        fun hitsPerInterval(source: Observable<Any>, timeProvider: SystemTimeProvider): Observable<Int> {
            // Created once per call, so every subscription to the returned observable shares this
            // counter; it starts at 1 so the first hit counts as one.
            val integer = AtomicInteger(1)
            // Each emission is replaced by the current provider time; the payload of the source
            // does not matter.
            return source.map { timeProvider.time }
                .scan { a, b ->
                    if (b - a <= 1000) {
                        integer.incrementAndGet()
                    } else {
                        integer.set(1)
                    }
                    // Returning the newest time means each gap is measured from the previous hit,
                    // not from the first of the burst, so hits at 0, 900 and 1800 count 1, 2, 3
                    // even though they span 1.8 seconds.
                    b
                }
                .map { integer.get() }
        }
    }
}
