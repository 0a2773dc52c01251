/*
 * Builds the controller delegates for the SDK ExoPlayer by passing every dependency straight
 * through to ExoControllerDelegates. By default it also adds three delegates built from the same
 * inputs: a playback session delegate, a QoE delegate and an ad QoE delegate. All three share the
 * same video player, event stream and error mapper, so they observe one playback.
 */
package com.fentatia.player.exo.sdk

import android.app.Application

import com.fentatia.player.EngineProperties
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerPreferences
import com.fentatia.player.ScrubbingObserverWrapper
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.delegates.PlaybackSessionDelegate
import com.fentatia.player.error.BTMPErrorMapper
import com.fentatia.player.error.QoEErrorMapper
import com.fentatia.player.exo.AnotherExoPlayer
import com.fentatia.player.exo.ExoControllerDelegates
import com.fentatia.player.exo.ExoVideoPlayer
import com.fentatia.player.exo.error.isDrmSessionException
import com.fentatia.player.exo.media.MediaSessionHolder
import com.fentatia.player.exo.sdk.delegates.AdQoEDelegate
import com.fentatia.player.exo.sdk.delegates.QoEDelegate
import com.fentatia.player.services.mediadrm.DeviceDrmStatus
import com.fentatia.player.session.SessionStore
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.util.isDeviceTV
import com.jalvivik.androidmediaplugin.AMPProvider
import com.jalnovo.sdk.media.adapters.exoplayer.ExoPlayerAdapter

/**
 * Default argument expressions can read earlier constructor parameters, so the default delegates
 * are built from application, streamConfig, videoPlayer, sessionStore, events and errorMapper.
 * Passing additionalDelegates replaces the whole default list rather than adding to it. The
 * session delegate's QoE mapper wraps the BTMP mapper together with the DRM session exception
 * check. Both QoE delegates listen through playerAdapter.exoPlayerListener. A null ampProvider is
 * handed on unchanged. Only playerAdapter and sessionStore are kept as properties here.
 */
class SDKExoControllerDelegates constructor(
    application: Application,
    streamConfig: StreamConfig,
    scrubbingObserverWrapper: ScrubbingObserverWrapper,
    videoPlayer: ExoVideoPlayer,
    anotherExoPlayer: AnotherExoPlayer,
    val playerAdapter: ExoPlayerAdapter,
    val sessionStore: SessionStore,
    preferences: PlayerPreferences,
    events: PlayerEvents,
    engineProperties: EngineProperties,
    deviceDrmStatus: DeviceDrmStatus?,
    ampProvider: AMPProvider?,
    errorMapper: BTMPErrorMapper,
    mediaSessionHolder: MediaSessionHolder,
    additionalDelegates: List<ControllerDelegate> = listOf(
        PlaybackSessionDelegate(
            isDeviceTv = application.isDeviceTV(),
            videoPlayer = videoPlayer,
            sessionStore = sessionStore,
            events = events,
            adsBookmarkPositionCorrectionMs = streamConfig.adsBookmarkPositionCorrectionMs,
            maxErrorLength = streamConfig.qoEMaxErrorLength,
            qoeErrorMapper = QoEErrorMapper(btmpErrorMapper = errorMapper, ::isDrmSessionException),
        ),
        QoEDelegate(
            false,
            playerAdapter,
            playerAdapter.exoPlayerListener,
            events,
            videoPlayer,
            errorMapper = errorMapper,
            debug = streamConfig.debugQoE,
        ),
        AdQoEDelegate(
            isDeviceTV = application.isDeviceTV(),
            videoPlayer = videoPlayer,
            adapter = playerAdapter,
            qosListener = playerAdapter.exoPlayerListener,
            ampProvider = ampProvider,
            events = events,
            errorMapper = errorMapper,
        )
    )
) : ExoControllerDelegates(
    application,
    streamConfig,
    scrubbingObserverWrapper,
    videoPlayer,
    anotherExoPlayer,
    playerAdapter,
    sessionStore,
    preferences,
    events,
    engineProperties,
    deviceDrmStatus,
    ampProvider,
    errorMapper,
    mediaSessionHolder,
    additionalDelegates = additionalDelegates,
)
