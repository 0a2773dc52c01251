/*
 * Builds the delegate set for the Exo-based player and passes it up to ControllerDelegates, along
 * with the view observers and the shared player services. Every default delegate is built from the
 * same videoPlayer, anotherExoPlayer, events and streamConfig instances, so all of them act on one
 * player and one event stream. Each view observer defaults to a new instance, and
 * getLastKnownHdcpLevel defaults to reading deviceDrmStatus, so callers or subclasses can inject
 * replacements. The base class receives the delegates as one list, with the Exo delegates first
 * and additionalDelegates appended after them in their given order.
 */
package com.fentatia.player.exo

import android.app.Application

import com.fentatia.player.ControllerDelegates
import com.fentatia.player.EngineProperties
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerPreferences
import com.fentatia.player.ScrubbingObserverWrapper
import com.fentatia.player.delegates.AdEventDelegate
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.exo.InterstitialReachedDelegate
import com.fentatia.player.delegates.OpenMeasurementDelegate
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
import com.fentatia.player.error.BTMPErrorMapper
import com.fentatia.player.exo.delegates.ExoMediaSessionDelegate
import com.fentatia.player.exo.delegates.SeekToCurrentPositionAfterPausingDelegate
import com.fentatia.player.exo.delegates.recovery.DecoderRecoveryDelegate
import com.fentatia.player.exo.delegates.recovery.DrmPlaybackErrorRecoveryDelegate
import com.fentatia.player.exo.delegates.recovery.RetryDelegate
import com.fentatia.player.exo.media.MediaSessionHolder
import com.fentatia.player.services.mediadrm.DeviceDrmStatus
import com.fentatia.player.session.SessionStore
import com.fentatia.player.stream.config.StreamConfig
import com.jalvivik.androidmediaplugin.AMPProvider
import com.jalnovo.sdk.media.adapters.PlayerAdapter

/**
 * Kotlin evaluates the defaults in parameter order at each construction, which lets exoDelegates
 * use the earlier arguments. Passing exoDelegates replaces all eight defaults rather than adding
 * to them, so extra delegates belong in additionalDelegates. The default getLastKnownHdcpLevel
 * lambda reads deviceDrmStatus on every call and returns null when deviceDrmStatus is null. The
 * base-class arguments follow a different order from this constructor, with playerAdapter before
 * anotherExoPlayer. The ampProvider, mediaSessionHolder and engineProperties arguments are used
 * only by the default delegates.
 */
open class ExoControllerDelegates(
    application: Application,
    streamConfig: StreamConfig,
    scrubbingObserverWrapper: ScrubbingObserverWrapper,
    videoPlayer: ExoVideoPlayer,
    anotherExoPlayer: AnotherExoPlayer,
    playerAdapter: PlayerAdapter,
    sessionStore: SessionStore,
    preferences: PlayerPreferences,
    events: PlayerEvents,
    engineProperties: EngineProperties,
    deviceDrmStatus: DeviceDrmStatus?,
    ampProvider: AMPProvider?,
    errorMapper: BTMPErrorMapper,
    mediaSessionHolder: MediaSessionHolder,
    getLastKnownHdcpLevel: () -> String? = { deviceDrmStatus?.lastKnownHdcpLevel },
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
    exoDelegates: List<ControllerDelegate> = listOf(
        OpenMeasurementDelegate(
            application,
            streamConfig.openMeasurementSdkEnabled,
            engineProperties.openMeasurementSdkPartnerName,
            videoPlayer,
            events
        ),
        ExoMediaSessionDelegate(
            videoPlayer,
            anotherExoPlayer,
            events,
            streamConfig.destroyMediaSession,
            mediaSessionHolder
        ),
        SeekToCurrentPositionAfterPausingDelegate(anotherExoPlayer, events),
        DrmPlaybackErrorRecoveryDelegate(
            videoPlayer,
            anotherExoPlayer,
            events,
            deviceDrmStatus,
            streamConfig
        ),
        DecoderRecoveryDelegate(anotherExoPlayer, events, streamConfig),
        RetryDelegate(anotherExoPlayer, events, streamConfig),
        AdEventDelegate(events, videoPlayer, ampProvider),
        InterstitialReachedDelegate(videoPlayer, events)
    )
) : ControllerDelegates(
    application,
    streamConfig,
    scrubbingObserverWrapper,
    videoPlayer,
    playerAdapter,
    anotherExoPlayer,
    sessionStore,
    preferences,
    events,
    errorMapper,
    getLastKnownHdcpLevel,
    clickViewObserver,
    textViewObserver,
    enabledViewObserver,
    activatedViewObserver,
    progressBarObserver,
    seekBarObserver,
    focusableViewObserver,
    clickableViewObserver,
    isVisibleViewObserver,
    glideImageLoaderViewObserver,
    exoDelegates + additionalDelegates
)
