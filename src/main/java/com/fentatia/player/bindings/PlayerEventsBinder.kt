/*
 * Connects one PlayerEvents source to a Bindings receiver. bind subscribes to each stream that
 * PlayerEvents exposes, and to the streams of its groups for clicks, ads, analytics, ID3 tags,
 * media source loading, debug, up-next and seek bar markers. Each emission is forwarded to the
 * matching Bindings callback. Every subscription except the media source ones first moves onto one
 * chosen scheduler. All subscriptions go into a single CompositeDisposable that bind returns, so
 * the caller owns their lifetime and must dispose it to stop delivery.
 */
package com.fentatia.player.bindings

import com.fentatia.player.PlayerEvents
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds only the PlayerEvents it reads from and keeps no mutable state. Each bind call builds a
 * fresh CompositeDisposable, so one binder can attach several Bindings, and the subscriptions of
 * each call live apart from those of the others. If the same receiver is bound twice and the first
 * result is never disposed, both sets stay active. That receiver is then called once per set for
 * every emission that both subscribers get.
 */
class PlayerEventsBinder(private val events: PlayerEvents) {

    /**
     * Every stream is subscribed before this returns, in the order listed below. The scheduler
     * defaults to the Android main thread, so Bindings callbacks may touch views; a caller can
     * pass another Scheduler, for example in tests. A method reference passes the emitted value
     * on. A brace lambda that calls a no-argument method drops the value, so only the fact of an
     * emission reaches Bindings. No error consumer is given to any subscribe call. An onError from
     * a stream therefore goes to RxJava's global RxJavaPlugins handler instead of Bindings, and it
     * ends that one subscription.
     */
    fun bind(bindings: Bindings, observeOn: Scheduler = AndroidSchedulers.mainThread()): Disposable {
        // Gathers every subscription created below so that one dispose call cancels them all. It
        // is also the value handed back, so the caller is the only holder of these subscriptions.
        // Disposing a CompositeDisposable more than once has no further effect in RxJava.
        val compositeDisposable = CompositeDisposable()

        // The click, ad, analytics and ID3 groups are each read once here and reused for all of
        // their streams below, so every stream in a group comes from the same group object taken
        // during this bind call. Click entries map one-to-one by name, and signal-only clicks such
        // as close, back or skip intro drop their value.
        val clickEvents = events.clicks()
        // Several ad streams reach Bindings under a different name. Ad max time goes to
        // onAdMaxTimeChanged, which keeps it apart from the content onMaxTimeChanged subscribed
        // above. onAllInsertionsComplete goes to onAllAdsComplete, and group change and skip go to
        // adGroupChanged and adGroupSkipped. Play, cancel, pause, end, tap and resolving pre-roll
        // are forwarded with no value.
        val adEvents = events.adEvents()
        // Analytics streams mostly keep their names. The exception is onUserWaitingEvent, which is
        // delivered to onReportUserWaiting. Flush play state, end of session and retry attempt are
        // forwarded with no value, while clean-up and text renderer changes pass their emitted
        // value through.
        val analyticsEvents = events.analyticsEvents()
        // Four ID3 streams are subscribed. Private, text and TIT2 frames each have their own
        // callback, and generic frames feed the broader onId3Tag callback. Each one moves onto the
        // observeOn scheduler like the player events.
        val id3Observable = events.onId3Tag()
        // Read as a property, not through a call like the other groups. Its five subscriptions
        // (canceled, completed, started and error track loading, plus format change) have no
        // observeOn step. Their Bindings callbacks therefore run on whatever thread the source
        // emits on, not on the chosen scheduler. Any of that Bindings code that needs the main
        // thread has to move its work there itself.
        val mediaSourceEvents = events.mediaSourceEvents
        // Debug streams report buffer counters out of sync for video and audio, overlay strings,
        // frame processing offset and decoder retries. The overlay stream onOverlayStringExtra is
        // delivered to onOverlayStringsExtra, and the others keep their names.
        val debugEvents = events.debugEvents()
        // Up-next streams are renamed on the way in. The schedule goes to onNewUpNextSchedule,
        // visibility to onUpNextVisibility and time remaining to onUpNextTimeRemaining. A
        // play-next request reaches onUpNextRequested with its emitted value dropped.
        val upNextEvents = events.upNext()
        // This group has a single stream, onMarkerEvents, and each of its emissions is passed to
        // onSeekBarMarkerEvent on the chosen scheduler.
        val seekBarMarkerEvents = events.seekBarMarkerEvents()

        // Each entry has the same shape: upstream stream, observeOn, then subscribe. A new event
        // is added by appending one entry and a matching Bindings method. Among the player events,
        // two entries add a step. Seek bar secondary progress passes through distinctUntilChanged
        // after the thread change, so a run such as 40, 40, 55, 40 reaches Bindings as 40, 55, 40.
        // The playback rate goes through toFloat, so a rate of 2 arrives as 2.0f.
        // onRequestControlsVisible feeds onShouldShowControls, while onRequestControlsVisibility
        // feeds the Bindings method of the same name.
        compositeDisposable.addAll(
            events.onResetForNewMedia().observeOn(observeOn).subscribe(
                { bindings.onResetForNewMedia() }
            ),
            events.onPlayerBuffering().observeOn(observeOn).subscribe(bindings::onPlayerBuffering),
            events.onExcessiveDiscontinuityBuffering().observeOn(observeOn).subscribe(
                { bindings.onExcessiveDiscontinuityBuffering() }
            ),
            events.onPlayerStoppedBuffering().observeOn(observeOn).subscribe(
                { bindings.onPlayerStoppedBuffering() }
            ),
            events.onPlaybackChanged().observeOn(observeOn).subscribe(bindings::onPlaybackChanged),
            events.onTimeChanged().observeOn(observeOn).subscribe(bindings::onTimeChanged),
            events.onBufferedTimeChanged().observeOn(observeOn).subscribe(
                bindings::onBufferedTimeChanged),
            events.onTotalBufferedDurationChanged().observeOn(observeOn).subscribe(
                bindings::onTotalBufferedDurationChanged),
            events.onSlowDownload().observeOn(observeOn).subscribe(
                bindings::onSlowDownload),
            events.onMsTimeChanged().observeOn(observeOn).subscribe(
                bindings::onMsTimeChanged),
            events.onMaxTimeChanged().observeOn(observeOn).subscribe(
                bindings::onMaxTimeChanged),
            events.onPlaybackEnded().observeOn(observeOn).subscribe(
                { bindings.onPlaybackEnded() }
            ),
            events.onClosedCaptionsChanged().observeOn(observeOn).subscribe(
                bindings::onClosedCaptionsChanged),
            events.onCaptionsExist().observeOn(observeOn).subscribe(
                bindings::onCaptionsExist),
            events.onLiveMedia().observeOn(observeOn).subscribe(
                bindings::onLiveMedia),
            events.onPlayListType().observeOn(observeOn).subscribe(
                bindings::onPlayListType),
            events.onShowAsLive().observeOn(observeOn).subscribe(
                bindings::onShowAsLive),
            events.onSeekBarPositionCommitted().observeOn(observeOn).subscribe(
                bindings::onSeekBarPositionCommitted),
            events.onSeekBarPositionCancelled().observeOn(observeOn).subscribe(
                { bindings.onSeekBarPositionCancelled() }
            ),
            events.onSeekableStateChanged().observeOn(observeOn).subscribe(
                bindings::onSeekableStateChanged),
            events.onPlayerVolumeChanged().observeOn(observeOn).subscribe(
                bindings::onPlayerVolumeChanged),
            events.onDeviceVolumeChanged().observeOn(observeOn).subscribe(
                bindings::onDeviceVolumeChanged),
            events.onPlaybackDeviceInfoChanged().observeOn(observeOn).subscribe(
                bindings::onPlaybackDeviceInfoChanged),
            events.onSeekBarEvent().observeOn(observeOn).subscribe(
                bindings::onSeekBarEvent),
            events.onSeekBarTouched().observeOn(observeOn).subscribe(
                bindings::onSeekBarTouched),
            events.onSeekBarTimeChanged().observeOn(observeOn).subscribe(
                bindings::onSeekBarTimeChanged),
            events.onSeekBarSecondaryProgress().observeOn(observeOn).distinctUntilChanged().subscribe(
                bindings::onSeekBarSecondaryProgress),
            events.onOrientationChanged().observeOn(observeOn).subscribe(
                bindings::onOrientationChanged),
            events.onInterstitialVisible().observeOn(observeOn).subscribe(
                bindings::onInterstitialVisible),
            events.onControlsVisible().observeOn(observeOn).subscribe(
                bindings::onControlsVisible),
            events.onRequestControlsVisible().observeOn(observeOn).subscribe(
                bindings::onShouldShowControls),
            events.onStartTimeOffsetMs().observeOn(observeOn).subscribe(
                bindings::onStartTimeOffsetMs),
            events.onEndTimeOffsetMs().observeOn(observeOn).subscribe(
                bindings::onEndTimeOffsetMs),
            events.onSkipViewSchedule().observeOn(observeOn).subscribe(
                bindings::onSkipViewSchedule),
            events.onEstimatedMaxTime().observeOn(observeOn).subscribe(
                bindings::onEstimatedMaxTime),
            events.onPreSeek().observeOn(observeOn).subscribe(
                bindings::onPreSeek),
            events.onDateRangeEvent().observeOn(observeOn).subscribe(
                bindings::onDateRangeEvent),
            events.onDateRangesUpdated().observeOn(observeOn).subscribe(
                bindings::onDateRangesUpdated),
            events.onExpectedGapsChanged().observeOn(observeOn).subscribe(
                bindings::onExpectedGapsChanged),
            events.onFrameRateChanged().observeOn(observeOn).subscribe(
                bindings::onFrameRateChanged),
            events.onPercentageComplete().observeOn(observeOn).subscribe(
                bindings::onPercentageComplete),
            events.onReachingLiveWindowTailEdge().observeOn(observeOn).subscribe(
                bindings::onReachingLiveWindowTailEdge),
            events.onReachingLiveWindowTailEdgeWarning().observeOn(observeOn).subscribe(
                { bindings.onReachingLiveWindowTailEdgeWarning() }
            ),
            events.onNewMedia().observeOn(observeOn).subscribe(
                bindings::onNewMedia),
            events.onNewTrackList().observeOn(observeOn).subscribe(
                bindings::onNewTrackList),
            events.onSelectedTracksChanged().observeOn(observeOn).subscribe(
                bindings::onSelectedTracksChanged),
            events.onAudioLanguageSelected().observeOn(observeOn).subscribe(
                bindings::onAudioLanguageSelected),
            events.onSubtitleLanguageSelected().observeOn(observeOn).subscribe(
                bindings::onSubtitleLanguageSelected),
            events.onDSSSubtitleCue().observeOn(observeOn).subscribe(
                bindings::onDSSSubtitleCue),
            events.onJump().observeOn(observeOn).subscribe(
                bindings::onJump),
            events.onJumpBackward().observeOn(observeOn).subscribe(
                { bindings.onJumpBackward() }
            ),
            events.onJumpForward().observeOn(observeOn).subscribe(
                { bindings.onJumpForward() }
            ),
            events.onJumpForwardIgnored().observeOn(observeOn).subscribe(
                { bindings.onJumpForwardIgnored() }
            ),
            events.onSeekBarJumpBackward().observeOn(observeOn).subscribe(
                { bindings.onSeekBarJumpBackward() }
            ),
            events.onSeekBarJumpForward().observeOn(observeOn).subscribe(
                { bindings.onSeekBarJumpForward() }
            ),
            events.onMultiJumpBackward().observeOn(observeOn).subscribe(
                bindings::onMultiJumpBackward),
            events.onMultiJumpForward().observeOn(observeOn).subscribe(
                bindings::onMultiJumpForward),
            events.onSeekBarMultiJumpForward().observeOn(observeOn).subscribe(
                bindings::onSeekBarMultiJumpForward),
            events.onSeekBarMultiJumpBackward().observeOn(observeOn).subscribe(
                bindings::onSeekBarMultiJumpBackward),
            events.onSeekBarSeekBackward().observeOn(observeOn).subscribe(
                { bindings.onSeekBarSeekBackward() }
            ),
            events.onSeekBarSeekForward().observeOn(observeOn).subscribe(
                { bindings.onSeekBarSeekForward() }
            ),
            events.onPlaybackException().observeOn(observeOn).subscribe(
                bindings::onPlaybackException),
            events.onRecoverablePlaybackException().observeOn(observeOn).subscribe(
                bindings::onRecoverablePlaybackException),
            events.onFatalPlaybackException().observeOn(observeOn).subscribe(
                bindings::onFatalPlaybackException),
            events.onNetworkException().observeOn(observeOn).subscribe(
                bindings::onNetworkException),
            events.onControlsVisibilityLockEvent().observeOn(observeOn).subscribe(
                bindings::onControlsVisibilityLockEvent),
            events.onKeyDown().observeOn(observeOn).subscribe(
                bindings::onKeyDown),
            events.onKeyDownKeyEvent().observeOn(observeOn).subscribe(
                bindings::onKeyDownKeyEvent),
            events.onKeyUp().observeOn(observeOn).subscribe(
                bindings::onKeyUp),
            events.onKeyUpKeyEvent().observeOn(observeOn).subscribe(
                bindings::onKeyUpKeyEvent),
            events.onPlaybackRateChanged().observeOn(observeOn).subscribe(
                { bindings.onPlaybackRateChanged(it.toFloat()) }),
            events.onFastForward().observeOn(observeOn).subscribe(
                { bindings.onFastForward() }
            ),
            events.onRewind().observeOn(observeOn).subscribe(
                { bindings.onRewind() }
            ),
            events.onBackPressed().observeOn(observeOn).subscribe(
                { bindings.onBackPressed() }
            ),
            events.onTitleChanged().observeOn(observeOn).subscribe(bindings::onTitleChanged),
            events.onSeek().observeOn(observeOn).subscribe(bindings::onSeek),
            events.onPositionDiscontinuity().observeOn(observeOn).subscribe(
                bindings::onPositionDiscontinuity),
            events.onPlaybackIdle().observeOn(observeOn).subscribe(
                { bindings.onPlaybackIdle() }
            ),
            events.onShutterViewVisible().observeOn(observeOn).subscribe(
                bindings::onShutterViewVisible),
            events.onShutterImageUriChanged().observeOn(observeOn).subscribe(
                bindings::onShutterImageUriChanged),
            events.onBifFile().observeOn(observeOn).subscribe(
                bindings::onBifFile),
            events.onRequestActivityFinish().observeOn(observeOn).subscribe(
                { bindings.onRequestActivityFinish() }
            ),
            events.onPipModeChanged().observeOn(observeOn).subscribe(
                bindings::onPipModeChanged),
            events.onTrickPlayAvailable().observeOn(observeOn).subscribe(
                bindings::onTrickPlayAvailable),
            events.onTrickPlayActive().observeOn(observeOn).subscribe(
                bindings::onTrickPlayActive),
            events.onTrickPlayTimeChanged().observeOn(observeOn).subscribe(
                bindings::onTrickPlayTimeChanged),
            events.onDroppedDecodeBuffers().observeOn(observeOn).subscribe(
                bindings::onDroppedDecodeBuffers),
            events.onShouldContinueBufferingSegments().observeOn(observeOn).subscribe(
                bindings::onShouldContinueBufferingSegments),
            events.onMotionEvent().observeOn(observeOn).subscribe(
                bindings::onMotionEvent),
            events.onHdmiConnectionChanged().observeOn(observeOn).subscribe(
                bindings::onHdmiConnectionChanged),
            events.onNewMediaFirstFrame().observeOn(observeOn).subscribe(
                { bindings.onNewMediaFirstFrame() }),
            events.onWaitingForUserInteraction().observeOn(observeOn).subscribe(
                bindings::onWaitingForUserInteraction),
            events.onPlayPauseRequested().observeOn(observeOn).subscribe(
                bindings::onPlayPauseRequested),
            events.onJumpSeekAmountChanged().observeOn(observeOn).subscribe(
                bindings::onJumpSeekAmountChanged),
            events.onRequestControlsVisibility().observeOn(observeOn).subscribe(
                bindings::onRequestControlsVisibility),
            events.onPositionMarkerReached().observeOn(observeOn).subscribe(
                bindings::onPositionMarkerReached),
            events.onPositionMarkerClear().observeOn(observeOn).subscribe(
                bindings::onPositionMarkerClear),
            events.onPositionMarkerSet().observeOn(observeOn).subscribe(
                bindings::onPositionMarkerSet),
            events.onInterstitialPositionMarkerSet().observeOn(observeOn).subscribe(
                bindings::onInterstitialPositionMarkerSet),
            events.onInterstitialPositionMarkerCrossed().observeOn(observeOn).subscribe(
                bindings::onInterstitialPositionMarkerCrossed),
            events.onNonFatalError().observeOn(observeOn).subscribe(
                bindings::onNonFatalError),
            events.onCDNAttempt().observeOn(observeOn).subscribe(
                bindings::onCDNAttempt),
            clickEvents.onUiTouched().observeOn(observeOn).subscribe(
                { bindings.onUiTouched() }),
            clickEvents.onPlayPausedClicked().observeOn(observeOn).subscribe(
                bindings::onPlayPausedClicked),
            clickEvents.onMinimizeForPipClicked().observeOn(observeOn).subscribe(
                { bindings.onMinimizeForPipClicked() }
            ),
            clickEvents.onClosedCaptionsClicked().observeOn(observeOn).subscribe(
                bindings::onClosedCaptionsClicked),
            clickEvents.onCloseClicked().observeOn(observeOn).subscribe(
                { bindings.onCloseClicked() }
            ),
            clickEvents.onBackClicked().observeOn(observeOn).subscribe(
                { bindings.onBackClicked() }
            ),
            clickEvents.onFullScreenClicked().observeOn(observeOn).subscribe(
                bindings::onFullScreenClicked),
            clickEvents.onMuteClicked().observeOn(observeOn).subscribe(
                bindings::onMuteClicked),
            clickEvents.onJumpClicked().observeOn(observeOn).subscribe(
                bindings::onJumpClicked),
            clickEvents.onSeekToLiveClicked().observeOn(observeOn).subscribe(
                bindings::onSeekToLiveClicked),
            clickEvents.onSeekToStartClicked().observeOn(observeOn).subscribe(
                { bindings.onSeekToStartClicked() }
            ),
            clickEvents.onPlayerTapped().observeOn(observeOn).subscribe(
                { bindings.onPlayerTapped() }
            ),
            clickEvents.onScrollXEvent().observeOn(observeOn).subscribe(
                bindings::onScrollXEvent),
            clickEvents.onSkipIntroClicked().observeOn(observeOn).subscribe(
                { bindings.onSkipIntroClicked() }
            ),
            clickEvents.onSkipRecapClicked().observeOn(observeOn).subscribe(
                { bindings.onSkipRecapClicked() }
            ),
            clickEvents.onSkipCreditsClicked().observeOn(observeOn).subscribe(
                { bindings.onSkipCreditsClicked() }
            ),
            adEvents.onAdTapped().observeOn(observeOn).subscribe(
                { bindings.onAdTapped() }
            ),
            adEvents.onPlayAd().observeOn(observeOn).subscribe(
                { bindings.onPlayAd() }),
            adEvents.onCancelAd().observeOn(observeOn).subscribe(
                { bindings.onCancelAd() }),
            adEvents.onPauseAd().observeOn(observeOn).subscribe(
                { bindings.onPauseAd() }),
            adEvents.onEndAd().observeOn(observeOn).subscribe(
                { bindings.onEndAd() }),
            adEvents.onContentResumed().observeOn(observeOn).subscribe(
                bindings::onContentResumed),
            adEvents.onAllInsertionsComplete().observeOn(observeOn).subscribe(
                { bindings.onAllAdsComplete() }),
            adEvents.onDateRangesRetrieved().observeOn(observeOn).subscribe(
                bindings::onDateRangesRetrieved),
            adEvents.onMediaItemFetched().observeOn(observeOn).subscribe(
                bindings::onMediaItemFetched),
            adEvents.onAdFailed().observeOn(observeOn).subscribe(
                bindings::onAdFailed),
            adEvents.onAdGroupChanged().observeOn(observeOn).subscribe(
                bindings::adGroupChanged),
            adEvents.onAdGroupSkipped().observeOn(observeOn).subscribe(
                bindings::adGroupSkipped),
            adEvents.onAdChanged().observeOn(observeOn).subscribe(
                bindings::onAdChanged),
            adEvents.onAdTimeChanged().observeOn(observeOn).subscribe(
                bindings::onAdTimeChanged),
            adEvents.onMaxTimeChanged().observeOn(observeOn).subscribe(
                bindings::onAdMaxTimeChanged),
            adEvents.onScrubResult().observeOn(observeOn).subscribe(
                bindings::onScrubResult),
            adEvents.onOpenMeasurementAssetReady().observeOn(observeOn).subscribe(
                bindings::onOpenMeasurementAssetReady),
            adEvents.onAdClicked().observeOn(observeOn).subscribe(
                bindings::onAdClicked),
            adEvents.onAssetsReady().observeOn(observeOn).subscribe(
                bindings::onAssetsReady),
            adEvents.onActiveInterstitialSessionChanged().observeOn(observeOn).subscribe(
                bindings::onActiveInterstitialSessionChanged),
            adEvents.onFetchAssetsError().observeOn(observeOn).subscribe(
                bindings::onFetchAssetsError),
            adEvents.onAdPodRequested().observeOn(observeOn).subscribe(
                bindings::onAdPodRequested),
            adEvents.onAdPodFetched().observeOn(observeOn).subscribe(
                bindings::onAdPodFetched),
            adEvents.onRenderedFirstFrame().observeOn(observeOn).subscribe(
                bindings::onRenderedFirstFrame),
            adEvents.onAdPlaybackError().observeOn(observeOn).subscribe(
                bindings::onAdPlaybackError),
            adEvents.onBeaconError().observeOn(observeOn).subscribe(
                bindings::onBeaconError),
            adEvents.onSuppressErrorWhenPlayingAd().observeOn(observeOn).subscribe(
                bindings::onSuppressErrorWhenPlayingAd),
            adEvents.onResolvingPreRoll().observeOn(observeOn).subscribe(
                { bindings.onResolvingPreRoll() }),
            analyticsEvents.onUserWaitingEvent().observeOn(observeOn).subscribe(
                bindings::onReportUserWaiting),
            analyticsEvents.onFlushPlayState().observeOn(observeOn).subscribe(
                { bindings.onFlushPlayState() }),
            analyticsEvents.onCleanUpForNextSession().observeOn(observeOn).subscribe(
                bindings::onCleanUpForNextSession),
            analyticsEvents.onEndAnalyticsSession().observeOn(observeOn).subscribe(
                { bindings.onEndAnalyticsSession() }),
            analyticsEvents.onPlaybackFailureRetryAttempt().observeOn(observeOn).subscribe(
                { bindings.onPlaybackFailureRetryAttempt() }),
            analyticsEvents.onTextRendererChanged().observeOn(observeOn).subscribe(
                bindings::onTextRendererChanged),
            id3Observable.onPrivateFrame().observeOn(observeOn).subscribe(
                bindings::onPrivateFrame),
            id3Observable.onTextFrame().observeOn(observeOn).subscribe(
                bindings::onTextFrame),
            id3Observable.onTIT2().observeOn(observeOn).subscribe(
                bindings::onTIT2),
            id3Observable.onGenericFrame().observeOn(observeOn).subscribe(
                bindings::onId3Tag),
            mediaSourceEvents.onCanceledLoadingTrack().subscribe(
                bindings::onCanceledLoadingTrack),
            mediaSourceEvents.onCompletedLoadingTrack().subscribe(
                bindings::onCompletedLoadingTrack),
            mediaSourceEvents.onStartedLoadingTrack().subscribe(
                bindings::onStartedLoadingTrack),
            mediaSourceEvents.onErrorLoadingTrack().subscribe(
                bindings::onErrorLoadingTrack),
            mediaSourceEvents.onFormatChanged().subscribe(
                bindings::onFormatChanged),
            upNextEvents.onUpNextSchedule().observeOn(observeOn).subscribe(
                bindings::onNewUpNextSchedule),
            upNextEvents.onVisibility().observeOn(observeOn).subscribe(
                bindings::onUpNextVisibility),
            upNextEvents.onTimeRemaining().observeOn(observeOn).subscribe(
                bindings::onUpNextTimeRemaining),
            upNextEvents.onPlayNextRequested().observeOn(observeOn).subscribe(
                { bindings.onUpNextRequested() }
            ),
            debugEvents.onVideoBufferCounterOutOfSync().observeOn(observeOn).subscribe(
                bindings::onVideoBufferCounterOutOfSync),
            debugEvents.onAudioBufferCounterOutOfSync().observeOn(observeOn).subscribe(
                bindings::onAudioBufferCounterOutOfSync),
            debugEvents.onOverlayStringExtra().observeOn(observeOn).subscribe(
                bindings::onOverlayStringsExtra),
            debugEvents.onVideoFrameProcessingOffset().observeOn(observeOn).subscribe(
                bindings::onVideoFrameProcessingOffset),
            debugEvents.onDecoderRetry().observeOn(observeOn).subscribe(
                bindings::onDecoderRetry),
            seekBarMarkerEvents.onMarkerEvents().observeOn(observeOn).subscribe(
                bindings::onSeekBarMarkerEvent),
        )

        // Disposing this stops every callback from then on, the media source ones included.
        // Emissions already queued on the observeOn scheduler are dropped instead of delivered,
        // because observeOn checks for disposal before each delivery. bind never disposes it
        // itself. A subscription ends on its own only when its stream completes or errors;
        // otherwise it stays live until the caller disposes this result.
        return compositeDisposable
    }
}
