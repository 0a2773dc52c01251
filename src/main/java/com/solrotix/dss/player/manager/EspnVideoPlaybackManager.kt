/*
 * Wraps a replaceable PlaybackEngine and forwards playback, seeking, caption, control-visibility
 * and metric calls to it. resetPlayer runs at construction and again whenever the media type
 * changes. Each run stops the old engine, builds a new one from the upgrade configuration for that
 * type, and rebinds espnPlayerEvents to the new engine's events. playMedia builds a
 * Widevine-protected DASH item or a plain HLS item, depending on the auth DRM info. Subscriptions
 * are kept in two groups with separate lifetimes: one is cleared on every engine reset, the other
 * only by clearPlayer.
 */
package com.solrotix.dss.player.manager

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import com.fentatia.player.PlaybackEngine
import com.fentatia.player.PlayerClickEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.event.Schedule
import com.fentatia.player.exo.ExoVideoPlayer
import com.fentatia.player.exo.framework.AdaptiveMediaSourceEvents
import com.fentatia.player.exo.sdk.EngineProvider
import com.fentatia.player.tracks.TrackFactory
import com.jalnovo.sdk.media.MediaApi
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.PlaybackIntent
import com.jalnovo.sdk.media.PlaybackSession
import com.jalnovo.sdk.media.qoe.ProductType
import com.solrotix.dss.player.drm.AuthDrmInfo
import com.solrotix.dss.player.drm.AuthDrmInfoProvider
import com.solrotix.dss.player.manager.models.MediaType
import com.solrotix.dss.player.view.EspnPlayerView
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient
import java.net.CookieManager
import java.util.concurrent.CountDownLatch
import java.util.logging.Level

/**
 * The last two constructor parameters have defaults, so callers can leave out the event relay and
 * the media item builder factory.
 */
class EspnVideoPlaybackManager constructor(
    client: OkHttpClient,
    private val authDrmInfoProvider: AuthDrmInfoProvider,
    private val engineProvider: EngineProvider,
    private val cookieJar: CookieManager,
    private val userAgent: String,
    private val mediaApi: MediaApi,
    private val playerUpgradeHandler: PlayerUpgradeHandler,
    private val espnPlayerEvents: EspnPlayerEvents = EspnPlayerEvents(),
    private val mediaItemBuilderFactory: MediaItemBuilderFactory = MediaItemBuilderFactory()
) : VideoPlaybackManager {

    /**
     * Replaced on every resetPlayer call, so callers should not hold on to a reference to it.
     * Every forwarding member reads it fresh.
     */
    internal lateinit var engine: PlaybackEngine

    /**
     * A single factory, tagged with the user agent, is shared by all engines. It is exposed
     * through dataSourceFactory and used for DASH chunk and manifest loading.
     */
    private val _dataSourceFactory: OkHttpDataSource.Factory = OkHttpDataSource.Factory(client)
        .setUserAgent(userAgent)

    /**
     * Filled through addPlayerEventDisposable and cleared only in clearPlayer, not when the engine
     * is reset.
     */
    private val playerEventDisposables = CompositeDisposable()
    /**
     * Holds the fatal-exception subscription for the current engine. It is cleared at the start of
     * each reset so subscriptions do not pile up across engines.
     */
    private val engineLifecycleDisposables = CompositeDisposable()
    /**
     * Compared in resetPlayerIfNeeded and used to pick the analysis tag. It starts as DEFAULT.
     */
    private var currentMediaType: MediaType = MediaType.DEFAULT

    /**
     * Must stay after the property initializers above, because resetPlayer uses the disposables,
     * the data source factory and currentMediaType.
     */
    init {
        resetPlayer(currentMediaType)
    }

    @SuppressLint("LongLogTag")
    override fun resetPlayer(mediaType: MediaType) {
        currentMediaType = mediaType
        engineLifecycleDisposables.clear()
        // On the first call from init there is no engine yet, so there is nothing to stop.
        if (::engine.isInitialized) {
            lifecycleStop()
        }
        // The type's upgrade configuration decides whether the new engine uses the BAM track
        // selection logic.
        val useBamAdaptiveTrackSelection =
            playerUpgradeHandler.getUpgradeConfigurationByType(mediaType).useBamAdaptiveTrackSelection
        // The new engine and the rebinding of the event relay to its events are applied together
        // under the instance lock.
        synchronized(this) {
            engine = makeEngine(useBamAdaptiveTrackSelection)
            espnPlayerEvents.updatePlayerEvents(engine.events)
        }
        // Registers this manager with the shared foreground/background manager, so the most
        // recently reset manager is the one it holds.
        EspnVideoPlaybackAppForegroundBackgroundManager.instance
            .videoPlaybackManager = this

        // Any fatal playback exception rebuilds the engine as CLIP, even if the type is already
        // CLIP. Because the reset clears engineLifecycleDisposables first, the triggering
        // subscription is replaced by a fresh one on the new engine.
        engineLifecycleDisposables.add(espnPlayerEvents.onFatalPlaybackException()
            .subscribe { resetPlayer(MediaType.CLIP) }
        )
    }

    /**
     * Returns true only when a rebuild happened. For example, with DEFAULT current, CLIP gives a
     * reset and true; calling CLIP again gives false.
     */
    override fun resetPlayerIfNeeded(mediaType: MediaType): Boolean {
        return if (mediaType != currentMediaType) {
            resetPlayer(mediaType)
            true
        } else {
            false
        }
    }

    private fun makeEngine(useBamTrackSelector: Boolean): PlaybackEngine {
        return engineProvider.getEngine(userAgent) {
            this.setCookieManager(cookieJar)
            this.setUseBAMTrackSelectionLogic(useBamTrackSelector)
            // Turns on DRM multi-session, and DRM sessions are also used for clear video.
            this.setDrmMultiSession(true)
            this.setShouldUseDrmSessionForClearVideo(true)
            // These stream settings are changed on the builder's config while the engine is being
            // built; the streamConfigStore shares that config once the engine is built.
            val config = streamConfig
            config.mediaStuckErrorEnabled = false
            config.liveTailEdgeThresholdMs = Long.MIN_VALUE
        }.apply {
            // Engine event logging is set to INFO after the engine is built.
            events.setLogLevel(Level.INFO)
        }
    }

    // region Internal PlaybackEngine methods & convenience methods to access ExoPlayer internals (Some required for interface)

    override fun attachToPlayerView(playerView: EspnPlayerView, activity: ComponentActivity) {
        // The view attaches the engine itself and receives this manager so it can call back into
        // it.
        playerView.attachEngineToPlayer(activity, this)
    }

    override fun attachToPlayerView(
        lifecycleOwner: LifecycleOwner,
        params: PlayerViewParameters,
        view: PlayerView
    ) {
        engine.attachToPlayerView(
            lifecycleOwner,
            params,
            view
        )
    }

    override fun detachFromPlayerView() {
        engine.detachFromPlayerView()
    }

    override fun detach(activity: ComponentActivity, playerView: EspnPlayerView) {
        playerView.detach(this)
    }

    override fun lifecycleStart() {
        engine.lifecycleStart()
    }

    override fun lifecycleStop() {
        engine.lifecycleStop()
    }

    override fun clicks(): PlayerClickEvents {
        return engine.events.clicks()
    }

    override fun toggleClosedCaptions(enabled: Boolean) {
        // Turning captions on or off always sets the preferred subtitle language to "en" first.
        // The player, the stored caption preference and the click event stream are then all
        // updated so listeners see the change.
        preferredSubtitleLanguage = "en"
        engine.videoPlayer.setClosedCaptionsEnabled(enabled)
        engine.preferences.captionsEnabled = enabled
        engine.events.clicks().closedCaptionsClicked(enabled)
    }

    override fun toggleLockPlayerControlsForAccessibility(shouldLock: Boolean) {
        // Controls are requested visible before the lock changes. Lock and unlock use the same id,
        // so an unlock releases the lock taken here.
        engine.events.requestControlsVisible(true)
        if (shouldLock) {
            engine.events.controlsVisibilityLocked("LOCK_CONTROL_FOR_ACCESSIBILITY")
        } else {
            engine.events.controlsVisibilityUnlocked("LOCK_CONTROL_FOR_ACCESSIBILITY")
        }
    }

    override fun requestControlsVisible(visible: Boolean) {
        engine.events.requestControlsVisible(visible)
    }

    override fun playMedia(playbackUrl: String) {
        playMedia(playbackUri = Uri.parse(playbackUrl))
    }

    override fun playMedia(playbackUri: Uri) {
        val mediaItemBuilder = mediaItemBuilderFactory
            .build()
            .setUri(playbackUri)
        // Auth DASH DRM info selects a Widevine DASH item whose license is fetched from the
        // provided default URL. Any other result falls through to an HLS item.
        val mediaItem: MediaItem = when (val authDrmInfo = authDrmInfoProvider.getAuthDrmInfo()) {
            is AuthDrmInfo.Dash -> {
                // The license request sends the X-DASH-SEND-ALL-KEYS header. Multi-session and
                // forced sessions for both audio and video tracks match the engine's DRM settings.
                val drmConfig = MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                    .setMultiSession(true)
                    .setForceSessionsForAudioAndVideoTracks(true)
                    .setLicenseRequestHeaders(mapOf("X-DASH-SEND-ALL-KEYS" to "1"))
                    .setLicenseUri(authDrmInfo.defaultLicenseUrl)
                    .build()
                val drmMediaItem = mediaItemBuilder.setDrmConfiguration(drmConfig).build()
                val mediaSourceFactory = DefaultDashChunkSource.Factory(dataSourceFactory)
                val dashMediaSource = DashMediaSource.Factory(mediaSourceFactory, dataSourceFactory)
                    .createMediaSource(drmMediaItem)
                with(dashMediaSource) {
                    // Media source events are posted on the main looper. The TrackFactory reads
                    // engine.videoPlayer through a lambda, so it sees whichever player exists when
                    // it is called.
                    addEventListener(
                        Handler(Looper.getMainLooper()),
                        AdaptiveMediaSourceEvents(
                            engine.events, TrackFactory(
                                engine.events,
                                { engine.videoPlayer }
                            ), null)
                    )
                }
                drmMediaItem
            }
            else -> mediaItemBuilder.setMimeType(MimeTypes.APPLICATION_M3U8).build()
        }
        engine.videoPlayer.play(mediaItem)
    }

    override fun pauseVideo() {
        engine.videoPlayer.pause()
    }

    /**
     * Clears the player, turns off the live display, resets engine offsets and disposes the
     * player-event subscriptions, in that order.
     */
    override fun clearPlayer() {
        this.engine.videoPlayer.clear()
        this.showAsLive(false)
        this.engine.resetOffsets()
        this.playerEventDisposables.clear()
    }

    override fun resumeVideo() {
        engine.videoPlayer.resume()
    }

    override fun enableSeek(enable: Boolean) {
        engine.events.seekable(enable)
    }

    /**
     * Event-level reset only: it turns off live display and resets offsets on the event stream,
     * not on the engine.
     */
    override fun resetOffsets() {
        engine.events.showAsLive(false)
        engine.events.resetOffsets()
    }

    override fun preSeek(preSeekPosition: Long) {
        engine.videoPlayer.preSeek(preSeekPosition)
    }

    override fun seek(seekPosition: Long) {
        seek(seekPosition, SeekSource.ScrubSource)
    }

    override fun seek(seekPosition: Long, seekSource: SeekSource) {
        // Passes the current play-when-ready state so a seek keeps the player paused or playing as
        // it was.
        engine.videoPlayer.seek(seekPosition, engine.videoPlayer.playWhenReady(), seekSource)
    }

    override fun seekToLive() {
        engine.videoPlayer.seekToLive()
    }

    /**
     * Seeking is enabled unless linear playback is required. Only non-live content with progress
     * of 0 or more is pre-seeked. For example, isLive false and progressSeconds 90 gives
     * preSeek(90000); live or negative progress skips the pre-seek.
     */
    override fun seekInitialProgress(
        requiresLinearPlayback: Boolean,
        isLive: Boolean,
        progressSeconds: Long
    ) {
        resetOffsets()
        enableSeek(!requiresLinearPlayback)
        if (!isLive && progressSeconds >= 0) {
            val convertedProgressSeconds = progressSeconds * 1000
            preSeek(convertedProgressSeconds)
        }
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        engine.videoPlayer.setAutoplay(autoPlay)
    }

    override fun setUpNextSchedule(schedule: Schedule) {
        engine.events.upNext().upNextSchedule(schedule)
    }

    override fun showAsLive(shouldShowAsLive: Boolean) {
        engine.events.showAsLive(shouldShowAsLive)
    }

    override fun fetchMediaItem(
        descriptor: MediaDescriptor, playbackIntent: PlaybackIntent, productType: ProductType,
        isPreBuffering: Boolean, isOffline: Boolean, playbackSnapshotsEnabled: Boolean,
        contentKeys: Map<String, String>, data: Map<String, Any>, interactionId: String?,
        startupContext: Map<String, Any>?, pqmVersion: String?, pqmGroupId: String?
    ): Single<out com.jalnovo.sdk.media.MediaItem> {
        return engine.fetchMediaItem(
            descriptor, mediaApi, playbackIntent, productType, isPreBuffering,
            isOffline, playbackSnapshotsEnabled, contentKeys, data, interactionId, startupContext,
            pqmVersion, pqmGroupId
        )
    }

    /**
     * Both bitrate getters return -1 when the player has no video format.
     */
    override val averageBitrate: Int
        get() = engine.videoPlayer.videoFormat?.averageBitrate ?: -1

    override val bitrate: Int
        get() = engine.videoPlayer.videoFormat?.bitrate ?: -1

    /**
     * Goes through safelyGet, so the value is read on the main thread and a negative position is
     * reported as 0.
     */
    override val bufferedPosition: Long
        get() = safelyGet { it.contentBufferedPosition }

    override val contentDuration: Long
        get() = engine.videoPlayer.contentDuration

    override val currentPosition: Long
        get() = safelyGet { it.contentPosition }

    override val dataSourceFactory: OkHttpDataSource.Factory
        get() = _dataSourceFactory

    override val frameRate: Double
        get() = engine.videoPlayer.frameRate

    override fun isBuffering(): Boolean {
        return engine.videoPlayer.isBuffering
    }

    override fun isClosedCaptionsEnabled(): Boolean {
        return engine.videoPlayer.isClosedCaptionsEnabled()
    }

    override fun setClosedCaptionsEnabled(value: Boolean) {
        engine.videoPlayer.setClosedCaptionsEnabled(value)
        engine.preferences.captionsEnabled = value
    }

    override fun isPaused(): Boolean {
        return engine.videoPlayer.isPaused
    }

    override fun isPlaying(): Boolean {
        return engine.videoPlayer.isPlaying
    }

    override fun isPrepared(): Boolean {
        return engine.videoPlayer.isPrepared
    }

    override val manifest: Any?
        get() = engine.videoPlayer.manifest

    /**
     * The setter casts the player to ExoVideoPlayer, so it throws ClassCastException for any other
     * player type.
     */
    override var playerVolume: Float
        get() = engine.videoPlayer.playerVolume
        set(value) {
            (engine.videoPlayer as ExoVideoPlayer).playerVolume = value
        }

    override var preferredSubtitleLanguage: String?
        get() = engine.videoPlayer.preferredSubtitleLanguage
        set(value) {
            engine.videoPlayer.preferredSubtitleLanguage = value
        }

    // Reads a player value on the main thread, blocking the calling thread until it is available
    private fun safelyGet(getter: (VideoPlayer) -> Long): Long {
        val player = engine.videoPlayer
        val defaultValue = 0L
        val result = longArrayOf(defaultValue)
        // Off the main thread, the getter is posted to the main looper and the caller blocks until
        // it runs. On the main thread the getter is called directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val latch = CountDownLatch(1)
            Handler(Looper.getMainLooper()).post {
                result[0] = getter(player)
                latch.countDown()
            }
            try {
                latch.await()
            } catch (e: InterruptedException) {
                latch.countDown()
            }
        } else {
            result[0] = getter(player)
        }
        // Negative results are clamped to the default. For example, -1 becomes 0 and 5000 stays
        // 5000.
        return if (result[0] >= 0) result[0] else defaultValue
    }

    override fun getPlayerAdapterPlayWhenReady(): Boolean {
        return engine.videoPlayer.playWhenReady()
    }

    override fun setPlayerAdapterPlayWhenReady(value: Boolean) {
        // Setting play-when-ready is done through the player's autoplay flag.
        engine.videoPlayer.setAutoplay(value)
    }

    override fun playerAdapterSetListeners() {
        engine.playerAdapter.setListeners()
    }

    override fun createPlaybackSession(): PlaybackSession {
        // The session is bound to the player adapter of the engine that exists at call time.
        return mediaApi.createPlaybackSession(engine.playerAdapter)
    }

    /**
     * Returns the Boolean result of CompositeDisposable.add.
     */
    override fun addPlayerEventDisposable(disposable: Disposable) = playerEventDisposables.add(disposable)

    override fun syncLayerWithControls(layerId: Int) {
        engine.events.syncLayerWithControls(layerId)
    }

    // endregion

    override fun getEvents(): EspnPlayerEvents = espnPlayerEvents

    /**
     * Works around the play/pause icon disappearing in locked mode by briefly
     * requesting the controls visible and then hidden again.
     */
    fun mitigatePlayPauseDissapearingInLockedModeBug() {
        engine.events.requestControlsVisible(true)
        engine.events.requestControlsVisible(false)
    }

    fun shouldAutoplay(): Boolean = engine.videoPlayer.shouldAutoplay()

    fun lifecycleDestroy() = engine.lifecycleDestroy()

    fun timeChanged(timeInMilliseconds: Long) = engine.events.timeChanged(timeInMilliseconds)

    fun msTimeChanged(timeInMilliseconds: Long) = engine.events.msTimeChanged(timeInMilliseconds)

    fun playbackStarted() = engine.events.playbackStarted()

    /**
     * Ad media items get only the URI: no DRM configuration and no MIME type.
     */
    fun playAd(playbackUri: Uri) =
        engine.videoPlayer.play(mediaItemBuilderFactory.build().setUri(playbackUri).build())

    fun adDuration() = engine.videoPlayer.adDuration

    fun controlsVisible(visible: Boolean) = engine.events.controlsVisible(visible)

    fun controlsVisibilityUnlocked(id: String) = engine.events.controlsVisibilityUnlocked(id)

    fun controlsVisibilityLocked(id: String) = engine.events.controlsVisibilityLocked(id)

    fun controlsVisibility(id: String, locked: Boolean, visibility: Boolean) =
        engine.events.controlsVisibility(id, locked, visibility)

    fun showControls() = engine.events.showControls()

    override fun getCurrentVideoConfigurationFeatureFlagName(): String {
        // The analysis tag follows currentMediaType, so it changes after any reset to a different
        // type.
        return playerUpgradeHandler.getCurrentConfigurationAnalysisTag(currentMediaType)
    }
}

const val USER_AGENT_INJECTION_NAME = "user-agent"

private const val TAG = "EspnVideoPlaybackManager"

private const val TO_MILLIS = 1000

/**
 * Id of the player control lock taken for accessibility
 */
private const val PLAYER_CONTROL_ACCESSIBILITY_LOCK_ID = "LOCK_CONTROL_FOR_ACCESSIBILITY"
