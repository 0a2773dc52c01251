package com.fentatia.player

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import com.fentatia.player.ads.AdLearnMoreViewDelegate
import com.fentatia.player.ads.AdTimeRemainingTextViewDelegate
import com.fentatia.player.ads.ExcessiveAdBufferingTimeoutDelegate
import com.fentatia.player.bif.BifBitmapManager
import com.fentatia.player.bif.BifFactory
import com.fentatia.player.cdn.SDKCDNFallbackHandlerDelegate
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.AwaitUserInteractionDelegate
import com.fentatia.player.delegates.CaptionsDelegate
import com.fentatia.player.delegates.CloseViewDelegate
import com.fentatia.player.delegates.ClosedCaptionViewDelegate
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.delegates.ControlsTimerDelegate
import com.fentatia.player.delegates.ControlsViewDelegate
import com.fentatia.player.delegates.DateRangeDelegate
import com.fentatia.player.delegates.FastForwardInputDelegate
import com.fentatia.player.delegates.FatalPlaybackExceptionDelegate
import com.fentatia.player.delegates.FullScreenViewDelegate
import com.fentatia.player.delegates.HDMIBroadcastDelegate
import com.fentatia.player.delegates.InterstitialDelegate
import com.fentatia.player.delegates.JumpBackwardViewDelegate
import com.fentatia.player.delegates.JumpDelegate
import com.fentatia.player.delegates.JumpForwardViewDelegate
import com.fentatia.player.delegates.JumpingPermittedDelegate
import com.fentatia.player.delegates.LifecycleEndingPauseDelegate
import com.fentatia.player.delegates.LiveAndVodViewsDelegate
import com.fentatia.player.delegates.LiveIndicatorViewDelegate
import com.fentatia.player.delegates.LoadingIndicatorDelegate
import com.fentatia.player.delegates.MediaStuckConfiguration
import com.fentatia.player.delegates.MediaStuckDelegate
import com.fentatia.player.delegates.NearLiveWindowLiveEdgeDelegate
import com.fentatia.player.delegates.NearLiveWindowTailEdgeDelegate
import com.fentatia.player.delegates.NoisyAudioDelegate
import com.fentatia.player.delegates.PauseWhileSeekingDelegate
import com.fentatia.player.delegates.PercentageCompletionDelegate
import com.fentatia.player.delegates.PerformanceMonitoringDelegate
import com.fentatia.player.delegates.PlayPauseViewDelegate
import com.fentatia.player.delegates.PositionReachedDelegate
import com.fentatia.player.delegates.PreSeekDelegate
import com.fentatia.player.delegates.PreferredAudioAndSubtitleDelegate
import com.fentatia.player.delegates.ReconnectionDelegate
import com.fentatia.player.delegates.RemainingTimeTextViewDelegate
import com.fentatia.player.delegates.RewindInputDelegate
import com.fentatia.player.delegates.SeekBarTimeAndElapsedTimeTextViewDelegate
import com.fentatia.player.delegates.SeekToLiveViewDelegate
import com.fentatia.player.delegates.SeekToStartViewDelegate
import com.fentatia.player.delegates.ShowHideViewsWhileSeekingDelegate
import com.fentatia.player.delegates.ShutterViewDelegate
import com.fentatia.player.delegates.SkipViewDelegate
import com.fentatia.player.delegates.StopDelegate
import com.fentatia.player.delegates.SubtitleRendererDelegate
import com.fentatia.player.delegates.TickerDelegate
import com.fentatia.player.delegates.TimeProgressBarDelegate
import com.fentatia.player.delegates.TimeSeekBarDelegate
import com.fentatia.player.delegates.TitleTextViewDelegate
import com.fentatia.player.delegates.TotalTimeTextViewDelegate
import com.fentatia.player.delegates.UpNextTimeDelegate
import com.fentatia.player.delegates.VideoPlayerLifecycleDelegate
import com.fentatia.player.delegates.VideoSizeDelegate
import com.fentatia.player.delegates.buffer.BufferCounterDelegate
import com.fentatia.player.delegates.buffer.ExcessiveBufferingTimeoutDelegate
import com.fentatia.player.delegates.buffer.ExcessiveDiscontinuityBufferDelegate
import com.fentatia.player.delegates.buffer.HideViewsWhileBufferingDelegate
import com.fentatia.player.delegates.buffer.ShouldContinueBufferingSegmentsDelegate
import com.fentatia.player.delegates.debug.DebugOverlayDelegate
import com.fentatia.player.delegates.debug.doesBuiltInSpeakerSupportJoc
import com.fentatia.player.delegates.debug.getHdmiAudioPlugState
import com.fentatia.player.delegates.livedata.GlideImageLoaderViewObserver
import com.fentatia.player.delegates.livedata.IsActivatedViewObserver
import com.fentatia.player.delegates.livedata.IsClickableViewObserver
import com.fentatia.player.delegates.livedata.IsEnabledViewObserver
import com.fentatia.player.delegates.livedata.IsFocusableViewObserver
import com.fentatia.player.delegates.livedata.IsVisibleViewObserver
import com.fentatia.player.delegates.livedata.OnClickViewObserver
import com.fentatia.player.delegates.livedata.ProgressBarObserver
import com.fentatia.player.delegates.livedata.SeekBarObserver
import com.fentatia.player.delegates.livedata.SetTextViewObserver
import com.fentatia.player.delegates.seek.SeekKeyDownConfiguration
import com.fentatia.player.delegates.seekbar.RampSeekAndSkipDelegate
import com.fentatia.player.delegates.seekbar.SeekBarMarkerDelegate
import com.fentatia.player.delegates.seekbar.SeekStartTimeTextViewDelegate
import com.fentatia.player.delegates.touch.PlayerTouchedDelegate
import com.fentatia.player.delegates.trickplay.FollowProgressBarDelegate
import com.fentatia.player.delegates.trickplay.SpeedIndicatorsDelegate
import com.fentatia.player.delegates.trickplay.TrickPlayImageViewDelegate
import com.fentatia.player.error.BTMPErrorMapper
import com.fentatia.player.session.SessionStore
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.subtitle.textRenderer
import com.fentatia.player.util.accessibilityNavigationEnabled
import com.fentatia.player.util.getDeviceDisplayResolution
import com.fentatia.player.util.isDeviceTV
import com.jalnovo.sdk.media.adapters.PlayerAdapter

/**
 * All Delegates for a VideoPlayer. The order is important here. It determines the order in which
 * they are observed.
 */
open class ControllerDelegates constructor(
    application: Application,
    streamConfig: StreamConfig,
    scrubbingObserverWrapper: ScrubbingObserverWrapper,
    videoPlayer: VideoPlayer,
    playerAdapter: PlayerAdapter,
    player: Player,
    sessionStore: SessionStore,
    preferences: PlayerPreferences,
    events: PlayerEvents,
    errorMapper: BTMPErrorMapper,
    getLastKnownHdcpLevel: () -> String?,
    clickViewObserver: OnClickViewObserver = OnClickViewObserver(),
    textViewObserver: SetTextViewObserver = SetTextViewObserver(),
    enabledViewObserver: IsEnabledViewObserver = IsEnabledViewObserver(),
    activatedViewObserver: IsActivatedViewObserver = IsActivatedViewObserver(),
    progressBarObserver: ProgressBarObserver = ProgressBarObserver(),
    seekBarObserver: SeekBarObserver = SeekBarObserver(),
    focusableViewObserver: IsFocusableViewObserver = IsFocusableViewObserver(),
    clickableViewObserver: IsClickableViewObserver = IsClickableViewObserver(),
    isVisibleViewObserver: IsVisibleViewObserver = IsVisibleViewObserver(),
    glideImageLoaderViewObserver: GlideImageLoaderViewObserver = GlideImageLoaderViewObserver(),
    additionalDelegates: List<ControllerDelegate> = emptyList(),
    val delegates: List<ControllerDelegate> = additionalDelegates + listOf(

        // ADS ============================================================================
        AdLearnMoreViewDelegate(clickViewObserver, events.adEvents()),
        AdTimeRemainingTextViewDelegate(textViewObserver, events.adEvents()),

        // CONTENT ========================================================================

        CaptionsDelegate(events),

        // CONTROLS =======================================================================
        ClosedCaptionViewDelegate(
            videoPlayer = videoPlayer,
            events = events,
            preferences = preferences,
            isVisibleViewObserver = isVisibleViewObserver,
            isActivatedViewObserver = activatedViewObserver,
            onClickViewObserver = clickViewObserver
        ),
        CloseViewDelegate(clickViewObserver, events),
        ControlsViewDelegate(isDeviceTV = application.isDeviceTV(), videoPlayer, events),
        FastForwardInputDelegate(activatedViewObserver, clickViewObserver, events),
        FullScreenViewDelegate(events, clickViewObserver, activatedViewObserver),
        JumpBackwardViewDelegate(clickViewObserver, enabledViewObserver, events, videoPlayer),
        JumpForwardViewDelegate(clickViewObserver, enabledViewObserver, events, videoPlayer),
        LiveIndicatorViewDelegate(activatedViewObserver, enabledViewObserver, events),
        LoadingIndicatorDelegate(isVisibleViewObserver, videoPlayer, events),
        PlayPauseViewDelegate(
            clickViewObserver = clickViewObserver,
            enabledViewObserver = enabledViewObserver,
            activatedViewObserver = activatedViewObserver,
            videoPlayer = videoPlayer,
            events = events
        ),
        PlayerTouchedDelegate(events),
        RampSeekAndSkipDelegate(
            scrubbingObserver = scrubbingObserverWrapper,
            videoPlayer = videoPlayer,
            events = events,
            seekKeyDownConfiguration = SeekKeyDownConfiguration.fromStreamConfig(streamConfig)
        ),
        RemainingTimeTextViewDelegate(textViewObserver, videoPlayer, events),
        RewindInputDelegate(activatedViewObserver, clickViewObserver, events),
        SDKCDNFallbackHandlerDelegate(player, playerAdapter, sessionStore, events),
        SeekBarMarkerDelegate(events),
        SeekBarTimeAndElapsedTimeTextViewDelegate(textViewObserver, videoPlayer, events),
        SeekStartTimeTextViewDelegate(isVisibleViewObserver, videoPlayer, events),
        SeekToLiveViewDelegate(clickViewObserver, activatedViewObserver, videoPlayer, events),
        SeekToStartViewDelegate(
            clickViewObserver = clickViewObserver,
            enabledViewObserver = enabledViewObserver,
            activatedViewObserver = activatedViewObserver,
            focusableViewObserver = focusableViewObserver,
            clickableViewObserver = clickableViewObserver,
            player = videoPlayer,
            events = events
        ),
        ShutterViewDelegate(isVisibleViewObserver, glideImageLoaderViewObserver, events),
        SkipViewDelegate(videoPlayer, events),
        SpeedIndicatorsDelegate(events, isVisibleViewObserver),
        SubtitleRendererDelegate(textRenderer(streamConfig), events),
        TimeProgressBarDelegate(progressBarObserver, videoPlayer, events),
        TimeSeekBarDelegate(
            seekBarObserver = seekBarObserver,
            isEnabledViewObserver = enabledViewObserver,
            videoPlayer = videoPlayer,
            events = events,
            scrubbingObserverWrapper = scrubbingObserverWrapper
        ),
        TitleTextViewDelegate(textViewObserver, events),
        TotalTimeTextViewDelegate(textViewObserver, events),
        TrickPlayImageViewDelegate(BifFactory(), BifBitmapManager(), videoPlayer, events),
        VideoSizeDelegate(events),
        FollowProgressBarDelegate(events),

        // DEBUG ==========================================================================

        DebugOverlayDelegate(
            player,
            videoPlayer,
            events,
            getLastKnownHdcpLevel = getLastKnownHdcpLevel,
            getHdmiAudioPlugState = { getHdmiAudioPlugState(application) },
            getDeviceDisplayResolution = { getDeviceDisplayResolution(application, true) },
            doesBuiltInSpeakerSupportJoc = { doesBuiltInSpeakerSupportJoc(application) ?: false },
            textViewObserver = textViewObserver
        ),
        PerformanceMonitoringDelegate(videoPlayer, events),

        // METADATA =======================================================================
        AwaitUserInteractionDelegate(videoPlayer, events),
        BufferCounterDelegate(videoPlayer, events, streamConfig.enableBufferCounter),

        // MISC. ==========================================================================
        ControlsTimerDelegate(
            accessibilityNavigationEnabled = application.accessibilityNavigationEnabled(),
            isDeviceTv = application.isDeviceTV(),
            events = events
        ),
        DateRangeDelegate(events),
        ExcessiveBufferingTimeoutDelegate(streamConfig.excessiveBufferingTimeoutS.toLong(), errorMapper, videoPlayer, events),
        ExcessiveAdBufferingTimeoutDelegate(streamConfig.excessiveAdBufferingTimeoutS.toLong(), errorMapper, videoPlayer, events),
        ExcessiveDiscontinuityBufferDelegate(events, streamConfig.excessiveDiscontinuityBufferingTimeoutMs),
        FatalPlaybackExceptionDelegate(events, videoPlayer),

        // Audio/Video ==================================================================
        HDMIBroadcastDelegate(application, videoPlayer, events),

        // PLAYBACK =======================================================================
        HideViewsWhileBufferingDelegate(videoPlayer, events),
        InterstitialDelegate(videoPlayer, events),
        JumpDelegate(videoPlayer, events),
        JumpingPermittedDelegate(videoPlayer, events),
        NearLiveWindowLiveEdgeDelegate(streamConfig.closeToLiveEdgeThresholdMs, streamConfig.liveEdgeThresholdMs, videoPlayer, events),
        NearLiveWindowTailEdgeDelegate(
            liveTailEdgeThresholdMs = streamConfig.liveTailEdgeThresholdMs,
            liveTailEdgeWarningResetThresholdMs = streamConfig.liveTailEdgeWarningResetThresholdMs,
            player = videoPlayer,
            events = events
        ),
        NoisyAudioDelegate(videoPlayer, events),
        PauseWhileSeekingDelegate(videoPlayer, events),
        PercentageCompletionDelegate(events),
        PositionReachedDelegate(videoPlayer, events),
        PreferredAudioAndSubtitleDelegate(events, preferences),
        PreSeekDelegate(videoPlayer, events),

        // Framework LifeCycle Observer ===================================================
        LifecycleEndingPauseDelegate(videoPlayer, events),
        LiveAndVodViewsDelegate(events),

        // Media Stuck Delegate ===========================================================
        MediaStuckDelegate(
            mediaStuckConfiguration = MediaStuckConfiguration(
                streamConfig.mediaStuckErrorEnabled,
                streamConfig.mediaStuckCheckFrequencyMs,
                streamConfig.mediaStuckFailedCheckBeforeError,
                streamConfig.mediaStuckErrorConsiderVideoBuffer,
                streamConfig.mediaStuckErrorConsiderAudioBuffer,
                streamConfig.mediaStuckErrorConsiderTimeline
            ),
            btmpErrorMapper = errorMapper,
            videoPlayer = videoPlayer,
            playerEvents = events,
        ),
        run {
            // The run block lets this local lookup happen inside the list expression without
            // leaking a variable into the constructor. getSystemService returns an untyped result,
            // so it is cast to ConnectivityManager; if the lookup yields null or another type, the
            // cast throws while the list is being built, and no delegates are constructed.
            val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The ReconnectionDelegate gets the platform connectivity service along with the
            // player and event stream. Its position after MediaStuckDelegate and before
            // ShouldContinueBufferingSegmentsDelegate fixes where it falls in the observe order.
            ReconnectionDelegate(connectivityManager, videoPlayer, events)
        },
        ShouldContinueBufferingSegmentsDelegate(videoPlayer, events),
        ShowHideViewsWhileSeekingDelegate(events),
        StopDelegate(videoPlayer, events),

        TickerDelegate(videoPlayer, events),

        UpNextTimeDelegate(events),

        // LAST
        VideoPlayerLifecycleDelegate(videoPlayer)
    )
) {

    // Walks delegates in list order and calls each one's observe with the same lifecycle owner,
    // view and parameters, so the construction order becomes the attach order. With the default
    // list, additionalDelegates attach first and VideoPlayerLifecycleDelegate attaches last. An
    // empty list does nothing. Nothing here removes duplicates, so the same instance appearing
    // twice is observed twice. Nothing here tracks earlier calls, so calling observe again repeats
    // every attachment. An exception from one delegate ends the loop, and the delegates after it
    // are not observed.
    fun observe(
        lifecycleOwner: LifecycleOwner,
        playerView: PlayerView,
        playerViewParameters: PlayerViewParameters
    ) = delegates.forEach { delegage ->
        delegage.observe(
            lifecycleOwner,
            playerView,
            playerViewParameters
        )
    }
}
