/*
 * Collects playback settings and injected services, then assembles a media3-based player stack and
 * wraps it in a PlaybackEngine. Construction loads the base StreamConfig from streamConfigStore
 * and derives the bitrate, resolution, buffer and track-selection fields from it. The fluent
 * setters then either overwrite those builder fields or write straight into streamConfig. build()
 * runs a fixed pipeline: cookies, download monitor, bandwidth meter, track selector, data source,
 * ads manager, renderers, load control and AnotherExoPlayer, then ExoVideoPlayer, the
 * ExoPlayerAdapter and finally the engine with its session store and controllers. Each component
 * is created only if it is still null, so anything injected beforehand is reused.
 */
package com.fentatia.player.exo.sdk

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Handler

import androidx.media3.common.util.Clock
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

import com.fentatia.player.AtmosSupportLevel
import com.fentatia.player.BamAdaptiveTrackSelectionConfiguration
import com.fentatia.player.EngineProperties
import com.fentatia.player.PlaybackEngine
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerPreferences
import com.fentatia.player.ScrubbingObserverWrapper
import com.fentatia.player.ThrowableInterceptor
import com.fentatia.player.ads.BtmpAdsManager
import com.fentatia.player.daterange.HlsDateRangeParser
import com.fentatia.player.delegates.MediaStuckConfiguration
import com.fentatia.player.error.BTMPErrorMapper
import com.fentatia.player.exo.AnotherExoPlayer
import com.fentatia.player.exo.ExoBtmpExceptionFactory
import com.fentatia.player.exo.ExoVideoPlayer
import com.fentatia.player.exo.bandwidthmeter.ChunkDownloadMonitor
import com.fentatia.player.exo.bandwidthmeter.DownloadMonitorConfig
import com.fentatia.player.exo.bandwidthmeter.TransferListenerWrapper
import com.fentatia.player.exo.framework.AdaptiveMediaSourceEvents
import com.fentatia.player.exo.framework.BamLoadControl
import com.fentatia.player.exo.framework.BtmpMediaSourceFactory
import com.fentatia.player.exo.framework.BufferDurationsConfig
import com.fentatia.player.exo.framework.EventLogger
import com.fentatia.player.exo.media.MediaSessionHolder
import com.fentatia.player.exo.mel.BtmpInterstitialControllerFactory
import com.fentatia.player.exo.mel.BtmpPlaybackSessionFactory
import com.fentatia.player.exo.renderer.BAMRenderersFactory
import com.fentatia.player.exo.trackselector.BamAdaptiveTrackSelection
import com.fentatia.player.exo.trackselector.BamTrackSelector
import com.fentatia.player.services.bandwidth.BandwidthTracker
import com.fentatia.player.services.capabilitiesprovider.AtmosEvaluator
import com.fentatia.player.services.capabilitiesprovider.RoutedAudioDevice
import com.fentatia.player.services.mediadrm.DeviceDrmStatus
import com.fentatia.player.session.SessionStore
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.stream.config.StreamConfigStore
import com.fentatia.player.subtitle.TextRendererType
import com.fentatia.player.subtitle.textRenderer
import com.fentatia.player.tracks.TrackFactory
import com.fentatia.player.util.HttpCookieEntry
import com.fentatia.player.util.WebUtils
import com.jalvivik.androidmediaplugin.AMPProvider
import com.jalnovo.sdk.media.adapters.exoplayer.ExoPlayerAdapter
import com.jalnovo.sdk.media.qoe.PlaybackMode

import io.reactivex.functions.Function

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

import timber.log.Timber

/**
 * The constructor arguments are services read during build. atmosEvaluator feeds the track
 * selector, the media source factory and the engine properties; bandwidthTracker can pick a
 * startup estimate; streamConfigStore supplies the base config and is notified when an engine is
 * built. initializePlayerStartTime defaults to the wall-clock time at which the builder is created
 * and is forwarded to the player adapter.
 */
class EngineBuilder constructor(
    val appName: String,
    val application: Application,
    val deviceDrmStatus: DeviceDrmStatus,
    val atmosEvaluator: AtmosEvaluator,
    val streamConfigStore: StreamConfigStore,
    val bandwidthTracker: BandwidthTracker,
    val ampProvider: AMPProvider?,
    val routedAudioDevice: RoutedAudioDevice,
    val mediaSessionHolder: MediaSessionHolder,
    val initializePlayerStartTime: Long = System.currentTimeMillis()
) {
    /**
     * Public and writable. A manager assigned before build() is reused; otherwise buildExoPlayer
     * creates one that reads player through a lambda.
     */
    var adsManager: BtmpAdsManager? = null
    /**
     * setPreferredLanguages sets this to true even when both languages it receives are null or
     * empty. It decides whether the stored preferences are copied into the track selector
     * parameters.
     */
    var applyPreferredLanguages = false
        private set
    /**
     * Added to the default cookie store during build, after the cookie manager has been installed.
     */
    var authCookie: HttpCookieEntry? = null
        private set
    var bamAdaptiveTrackSelectionConfiguration: BamAdaptiveTrackSelectionConfiguration? = null
        private set
    /**
     * When set before build(), buildBandwidthMeter keeps this meter and ignores
     * startingBitratesKbps.
     */
    var bandwidthMeter: DefaultBandwidthMeter? = null
        private set
    var bufferDurationsConfig: BufferDurationsConfig? = null
        private set
    var cookieManager: CookieManager? = null
        private set
    var defaultTrackSelector: BamTrackSelector? = null
        private set
    /**
     * A supplied value is used as it is, so none of the bitrate, language, resolution,
     * audio-channel or tunneling settings are merged into it.
     */
    var defaultTrackSelectorParameters: DefaultTrackSelector.Parameters? = null
        private set
    var downloadMonitorConfig: DownloadMonitorConfig? = null
        private set
    var drmSessionManager: DrmSessionManager? = null
        private set
    var enableTunneledVideoPlayback = false
        private set
    var eventLogger: EventLogger? = null
        private set
    /**
     * When null at build time, buildExoPlayer creates the default HTTP-backed factory.
     */
    var factory: DataSource.Factory? = null
        private set
    /**
     * Only read by buildPlayerAdapter, which passes it both to the adapter builder and to the
     * online media source creator.
     */
    private var isDrmMultiSession = false
    var maxAudioChannels: Int? = null
        private set
    var maxBitrateKbps: Int? = null
        private set
    var maxResolutionHeight: Int? = null
        private set
    /**
     * Public and writable. If it is still null at build, an AdaptiveMediaSourceEvents is created
     * with the download monitor, which is null unless BAM track selection is on.
     */
    var mediaSourceEvents: AdaptiveMediaSourceEvents? = null
    var minBitrateKbps: Int? = null
        private set
    var minResolutionHeight: Int? = null
        private set
    var minResolutionWidth: Int? = null
        private set
    var player: AnotherExoPlayer? = null
        private set
    var renderersFactory: RenderersFactory? = null
        private set
    var seekToCurrentPositionAfterPausing = false
        private set
    /**
     * buildPlayerAdapter forces this to true before configuring the adapter, and EngineProperties
     * copies it afterwards.
     */
    var skipPauseResumeEventsInAdapter = false
        protected set
    /**
     * The first value is the low startup bitrate and the second the default startup bitrate.
     * buildBandwidthMeter turns them into the meter's initial estimate.
     */
    var startingBitratesKbps: Pair<Int, Int>? = null
        private set
    /**
     * Assigned in init from the store's base config. Many setters mutate this object directly
     * instead of copying it.
     */
    lateinit var streamConfig: StreamConfig
    var useBAMTrackSelectionLogic = false
        private set
    var useBestMatchingBitrateEstimate: Boolean? = null
        private set
    /**
     * Assigned by build(). Lambdas in trackFactory, ChunkDownloadMonitor and the ad throwable
     * interceptor read it lazily. If any of them runs before build() assigns it, reading the
     * uninitialised lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var videoPlayer: ExoVideoPlayer
        internal set
    /**
     * Recomputed on every buildTrackSelector call, but only a newly created defaultTrackSelector
     * receives it.
     */
    var videoTrackSelectionFactory: ExoTrackSelection.Factory? = null
        private set
    var openMeasurementSdkPartnerName: String = ""
        private set
    /**
     * Starts as "off". It is replaced with BandwidthTracker's estimator state only when the
     * best-matching startup estimate is used.
     */
    var bandwidthEstimatorState: String = ""
        private set
    /**
     * The declared default is false, but init sets it to true, so restricting to the display size
     * is the effective default.
     */
    var restrictVideoPlaybackResolutionToDeviceDisplaySize: Boolean = false
        private set

    /**
     * Created in init with an interceptor that consults videoPlayer, so the events object exists
     * before the player does.
     */
    val events: PlayerEvents
    private val dateRangeParser: HlsDateRangeParser
    /**
     * Backed by the application. setPreferredLanguages writes into it, and the engine and
     * controller delegates share the same instance.
     */
    var preferences: PlayerPreferences
        internal set
    val transferListenerWrapper: TransferListenerWrapper
    private val trackFactory: TrackFactory
    /**
     * Bound to the application's main looper and passed to both the media source factory and the
     * online source creator.
     */
    val handler: Handler

    /**
     * Always DEFAULT_WRAPPER in this class, so media sources in the adapter pass through
     * unchanged.
     */
    private val wrapper: Function<MediaSource, MediaSource>

    /**
     * Properties declared above are initialised before this block runs, so their declared defaults
     * do not reset the values setStreamConfig writes here.
     */
    init {
        setStreamConfig(streamConfigStore.getBaseStreamConfig())
        // createAdThrowableInterceptor is called before videoPlayer exists. This works because its
        // lambda reads videoPlayer only when it is invoked.
        events = PlayerEvents(throwableInterceptor = createAdThrowableInterceptor())
        dateRangeParser = HlsDateRangeParser()
        preferences = PlayerPreferences(application)
        transferListenerWrapper = TransferListenerWrapper()
        // videoPlayer is passed as a lambda because it is lateinit and is only assigned during
        // build().
        trackFactory = TrackFactory(events, { videoPlayer })
        bandwidthEstimatorState = "off"
        restrictVideoPlaybackResolutionToDeviceDisplaySize = true
        openMeasurementSdkPartnerName = ""
        handler = Handler(application.mainLooper)
        wrapper = DEFAULT_WRAPPER
    }

    /**
     * Writes straight into streamConfig. The flag is read at build time by the media source
     * factory, the online source creator, the adapter builder and EngineProperties.
     */
    fun setAllowChunklessPreparation(allowChunklessPerparation: Boolean): EngineBuilder {
        streamConfig.allowChunklessPreparation = allowChunklessPerparation
        return this
    }

    /**
     * Replaces the meter that buildBandwidthMeter would create. This meter is still registered
     * with transferListenerWrapper.
     */
    fun setDefaultBandwidthMeter(bandwidthMeter: DefaultBandwidthMeter): EngineBuilder {
        this.bandwidthMeter = bandwidthMeter
        return this
    }

    /**
     * During build, this manager is installed as the JVM-wide default CookieHandler.
     */
    fun setCookieManager(manager: CookieManager): EngineBuilder {
        cookieManager = manager
        return this
    }

    fun setAuthCookie(authCookie: HttpCookieEntry): EngineBuilder {
        this.authCookie = authCookie
        return this
    }

    /**
     * Supplying a factory skips the DefaultDataSource chain built in buildExoPlayer, so this class
     * does not attach transferListenerWrapper to it. The meter is still added to the wrapper's
     * listeners.
     */
    fun setDataSourceFactory(
        factory: DataSource.Factory,
        bandwidthMeter: DefaultBandwidthMeter
    ): EngineBuilder {
        this.factory = factory
        this.bandwidthMeter = bandwidthMeter
        return this
    }

    /**
     * A supplied factory bypasses createRenderersFactory, so useBAMRenderersFactory and
     * enableTunneledVideoPlayback do not shape it. Tunneling still reaches the track selector
     * parameters.
     */
    fun setRenderersFactory(renderersFactory: RenderersFactory): EngineBuilder {
        this.renderersFactory = renderersFactory
        return this
    }

    /**
     * Passed to BtmpMediaSourceFactory when the player is created. It stays null if this is never
     * called.
     */
    fun setDrmSessionManager(sessionManager: DrmSessionManager): EngineBuilder {
        drmSessionManager = sessionManager
        return this
    }

    /**
     * Writes the same field as setMaxBitrateKbps, so whichever call runs last wins.
     */
    fun setInitialMaxBitrate(kbps: Int): EngineBuilder {
        maxBitrateKbps = kbps
        return this
    }

    /**
     * Stored as the pair (low, default). useBitrateEstimator decides whether BandwidthTracker
     * chooses between the two values or the default value is used directly.
     */
    fun setStartingBitrate(
        lowStartupKbps: Int,
        defaultStartupKbps: Int,
        useBitrateEstimator: Boolean
    ): EngineBuilder {
        startingBitratesKbps = Pair(lowStartupKbps, defaultStartupKbps)
        useBestMatchingBitrateEstimate = useBitrateEstimator
        return this
    }

    /**
     * Overrides any value taken from streamConfig. createRenderersFactory reads it, and it also
     * becomes the tunneling flag in the track selector parameters.
     */
    fun setEnableTunneledVideoPlayback(enableTunneledVideoPlayback: Boolean): EngineBuilder {
        this.enableTunneledVideoPlayback = enableTunneledVideoPlayback
        return this
    }

    /**
     * Overrides the config derived from streamConfig. It drives the load control and
     * ChunkDownloadMonitor, and buildVideoPlayer asserts that it is non-null.
     */
    fun setBufferDurationsConfig(bufferDurationsConfig: BufferDurationsConfig): EngineBuilder {
        this.bufferDurationsConfig = bufferDurationsConfig
        return this
    }

    fun setDefaultTrackSelectorParameters(defaultTrackSelectorParameters: DefaultTrackSelector.Parameters): EngineBuilder {
        this.defaultTrackSelectorParameters = defaultTrackSelectorParameters
        return this
    }

    /**
     * Only used when useBAMTrackSelectionLogic is true; otherwise AdaptiveTrackSelection.Factory
     * is chosen.
     */
    fun setBamAdaptiveTrackSelectionConfiguration(bamAdaptiveTrackSelectionConfiguration: BamAdaptiveTrackSelectionConfiguration): EngineBuilder {
        this.bamAdaptiveTrackSelectionConfiguration = bamAdaptiveTrackSelectionConfiguration
        return this
    }

    /**
     * Passing false makes initializeTrackSelectorParameterBuilder clear the viewport constraints.
     */
    fun restrictVideoPlaybackResolutionToDeviceDisplaySize(restrict: Boolean): EngineBuilder {
        restrictVideoPlaybackResolutionToDeviceDisplaySize = restrict
        return this
    }

    fun setMaxAudioChannels(maxAudioChannels: Int): EngineBuilder {
        this.maxAudioChannels = maxAudioChannels
        return this
    }

    /**
     * Applied as a height cap with no width limit.
     */
    fun setMaxResolutionHeight(maxResolutionHeight: Int): EngineBuilder {
        this.maxResolutionHeight = maxResolutionHeight
        return this
    }

    fun setMaxBitrateKbps(maxBitrateKbps: Int): EngineBuilder {
        this.maxBitrateKbps = maxBitrateKbps
        return this
    }

    /**
     * Only applied when a minimum width is also set. Set alone, it is logged and ignored.
     */
    fun setMinResolutionHeight(minResolutionHeight: Int): EngineBuilder {
        this.minResolutionHeight = minResolutionHeight
        return this
    }

    fun setMinResolutionWidth(minResolutionWidth: Int): EngineBuilder {
        this.minResolutionWidth = minResolutionWidth
        return this
    }

    fun setMinBitrateKbps(minBitrateKbps: Int): EngineBuilder {
        this.minBitrateKbps = minBitrateKbps
        return this
    }

    /**
     * Turns on three things: the chunk download monitor, BamFactory adaptive selection, and
     * registration of the monitor as a transfer listener.
     */
    fun setUseBAMTrackSelectionLogic(shouldUseBamTrackSelection: Boolean): EngineBuilder {
        this.useBAMTrackSelectionLogic = shouldUseBamTrackSelection
        return this
    }

    fun setConstrainAudioChannelCountToMobileDeviceCapabilities(enabledConstraint: Boolean): EngineBuilder {
        streamConfig.constrainAudioChannelCountToMobileDeviceCapabilities = enabledConstraint
        return this
    }

    fun setDisableSpatialization(disable: Boolean): EngineBuilder {
        streamConfig.disableSpatialization = disable
        return this
    }

    /**
     * A null argument keeps the current config value. liveTailEdgeThresholdMs is passed to
     * AnotherExoPlayer when the player is created.
     */
    fun setLiveTailEdgeThresholds(
        liveTailEdgeThresholdMs: Long?,
        liveTailEdgeWarningResetThresholdMs: Long?
    ): EngineBuilder {
        if (liveTailEdgeThresholdMs != null) {
            streamConfig.liveTailEdgeThresholdMs = liveTailEdgeThresholdMs
        }
        if (liveTailEdgeWarningResetThresholdMs != null) {
            streamConfig.liveTailEdgeWarningResetThresholdMs = liveTailEdgeWarningResetThresholdMs
        }
        return this
    }

    /**
     * Each non-null argument overwrites its streamConfig field, and null keeps the base value.
     * decoderFailureRetryDelayMs is stored in decoderRetryDelayMs. SessionStore later reads
     * sessionRestartTimeoutRetryLimit through streamConfigStore.streamConfig().
     */
    fun setEnableRetry(
        hdcpFailureRetryLimit: Int?,
        revertPlaybackQualityRestrictionsDelayMs: Long?,
        decoderFailureRetryLimit: Int?,
        decoderFailureRetryDelayMs: Long?,
        sessionRestartTimeoutRetryLimit: Int?
    ): EngineBuilder {
        if (hdcpFailureRetryLimit != null) {
            streamConfig.HDCPFailureRetryLimit = hdcpFailureRetryLimit
        }
        if (decoderFailureRetryLimit != null) {
            streamConfig.decoderFailureRetryLimit = decoderFailureRetryLimit
        }
        if (decoderFailureRetryDelayMs != null) {
            streamConfig.decoderRetryDelayMs = decoderFailureRetryDelayMs
        }
        if (revertPlaybackQualityRestrictionsDelayMs != null) {
            streamConfig.revertPlaybackQualityRestrictionsDelayMs = revertPlaybackQualityRestrictionsDelayMs
        }
        if (sessionRestartTimeoutRetryLimit != null) {
            streamConfig.sessionRestartTimeoutRetryLimit = sessionRestartTimeoutRetryLimit
        }
        return this
    }

    /**
     * A null argument keeps the current value. All four timeouts are forwarded to the adapter's
     * mediaRequestTimeout in buildPlayerAdapter.
     */
    fun setMediaRequestTimeout(
        connectTimeoutMs: Long?,
        readTimeoutMs: Long?,
        writeTimeoutMs: Long?,
        completionTimeoutMs: Long?
    ): EngineBuilder {
        if (connectTimeoutMs != null) {
            streamConfig.connectTimeoutMs = connectTimeoutMs
        }
        if (readTimeoutMs != null) {
            streamConfig.readTimeoutMs = readTimeoutMs
        }
        if (writeTimeoutMs != null) {
            streamConfig.writeTimeoutMs = writeTimeoutMs
        }
        if (completionTimeoutMs != null) {
            streamConfig.completionTimeoutMs = completionTimeoutMs
        }
        return this
    }

    /**
     * Unlike the other config setters, this one assigns every argument unconditionally. A null
     * check flag therefore overwrites any value from the base config with null.
     */
    fun setAtmosConfig(
        allowAtmos: Boolean,
        allowAtmosOnTvBuiltInSpeaker: Boolean,
        forceAtmosFormatHandled: Boolean,
        atmosCheckUseLegacyChecksAsFallback: Boolean,
        atmosCheckHDMIEncodingsContainAtmos: Boolean?,
        atmosCheckHDMIFormatsContainAtmos: Boolean?,
        atmosCheckHDMIARCFormatsContainAtmos: Boolean?,
        atmosCheckHDMIeARCFormatsContainAtmos: Boolean?,
        atmosCheckHDMIFormatsDoesNotOnlyContainPCM: Boolean?,
        atmosCheckAudioCapabilitiesSupportJOC: Boolean?,
        atmosCheckBuildInTvSpeakerSupportJOC: Boolean?
    ): EngineBuilder {
        streamConfig.allowAtmos = allowAtmos
        streamConfig.allowAtmosOnTvBuiltInSpeaker = allowAtmosOnTvBuiltInSpeaker
        streamConfig.forceAtmosFormatHandled = forceAtmosFormatHandled
        streamConfig.atmosCheckUseLegacyChecksAsFallback = atmosCheckUseLegacyChecksAsFallback
        streamConfig.atmosCheckHDMIEncodingsContainAtmos = atmosCheckHDMIEncodingsContainAtmos
        streamConfig.atmosCheckHDMIFormatsContainAtmos = atmosCheckHDMIFormatsContainAtmos
        streamConfig.atmosCheckHDMIARCFormatsContainAtmos = atmosCheckHDMIARCFormatsContainAtmos
        streamConfig.atmosCheckHDMIeARCFormatsContainAtmos = atmosCheckHDMIeARCFormatsContainAtmos
        streamConfig.atmosCheckHDMIFormatsDoesNotOnlyContainPCM =
            atmosCheckHDMIFormatsDoesNotOnlyContainPCM
        streamConfig.atmosCheckAudioCapabilitiesSupportJOC = atmosCheckAudioCapabilitiesSupportJOC
        streamConfig.atmosCheckBuildInTvSpeakerSupportJOC = atmosCheckBuildInTvSpeakerSupportJOC
        return this
    }

    /**
     * Also sets overrideSlugDuration, which nothing in this class sets back to false.
     */
    fun setSlugDuration(slugDurationName: String): EngineBuilder {
        streamConfig.overrideSlugDuration = true
        streamConfig.slugDurationName = slugDurationName
        return this
    }

    fun setLiveTimeThresholdsMs(
        closeToLiveEdgeThresholdMs: Long?,
        liveEdgeThresholdMs: Long?
    ): EngineBuilder {
        if (closeToLiveEdgeThresholdMs != null) {
            streamConfig.closeToLiveEdgeThresholdMs = closeToLiveEdgeThresholdMs
        }
        if (liveEdgeThresholdMs != null) {
            streamConfig.liveEdgeThresholdMs = liveEdgeThresholdMs
        }
        return this
    }

    /**
     * Passed into BamLoadControl when the player is created.
     */
    fun enableSeekToCurrentPositionAfterPausing(seekToCurrentPositionAfterPausing: Boolean): EngineBuilder {
        this.seekToCurrentPositionAfterPausing = seekToCurrentPositionAfterPausing
        return this
    }

    /**
     * A null or empty language leaves the stored preference unchanged, but applyPreferredLanguages
     * is still turned on, so earlier stored preferences get applied. Example: (null, "fr") keeps
     * the stored audio language and writes only the subtitle language.
     */
    fun setPreferredLanguages(
        preferredAudioLanguage: String?,
        preferredSubtitleLanguage: String?
    ): EngineBuilder {
        if (preferredAudioLanguage != null && preferredAudioLanguage.isNotEmpty()) {
            preferences.preferredAudioLanguage = preferredAudioLanguage
        }
        if (preferredSubtitleLanguage != null && preferredSubtitleLanguage.isNotEmpty()) {
            preferences.preferredSubtitleLanguage = preferredSubtitleLanguage
        }
        applyPreferredLanguages = true
        return this
    }

    /**
     * Stores the enum constant's name string, not the enum itself.
     */
    fun setTextRendererType(textRendererTypeType: TextRendererType): EngineBuilder {
        streamConfig.textRendererType = textRendererTypeType.name
        return this
    }

    fun setMaxVideoFrameRate(maxVideoFrameRate: Int): EngineBuilder {
        streamConfig.maxVideoFrameRate = maxVideoFrameRate
        return this
    }

    fun setExcessiveBufferingTimeoutS(excessiveBufferingTimeoutS: Int): EngineBuilder {
        streamConfig.excessiveBufferingTimeoutS = excessiveBufferingTimeoutS
        return this
    }

    /**
     * Copies each field of MediaStuckConfiguration into streamConfig; the configuration object
     * itself is not kept.
     */
    fun setMediaStuckConfiguration(mediaStuckConfiguration: MediaStuckConfiguration): EngineBuilder {
        streamConfig.mediaStuckErrorEnabled = mediaStuckConfiguration.enabled
        streamConfig.mediaStuckCheckFrequencyMs =
            mediaStuckConfiguration.mediaStuckCheckFrequencyMs
        streamConfig.mediaStuckFailedCheckBeforeError =
            mediaStuckConfiguration.mediaStuckFailedCheckBeforeError
        streamConfig.mediaStuckErrorConsiderVideoBuffer = mediaStuckConfiguration.considerVideoBuffer
        streamConfig.mediaStuckErrorConsiderAudioBuffer = mediaStuckConfiguration.considerAudioBuffer
        streamConfig.mediaStuckErrorConsiderTimeline = mediaStuckConfiguration.considerTimeline
        return this
    }

    /**
     * The enabled flag lives in streamConfig, while the partner name below is kept on the builder
     * and exported through EngineProperties.
     */
    fun setOpenMeasurementSdkEnabled(enabled: Boolean): EngineBuilder {
        streamConfig.openMeasurementSdkEnabled = enabled
        return this
    }

    fun setOpenMeasurementSdkPartnerName(partnerName: String): EngineBuilder {
        openMeasurementSdkPartnerName = partnerName
        return this
    }

    fun setAdsBookmarkPositionCorrectionOffset(offsetMs: Long): EngineBuilder {
        streamConfig.adsBookmarkPositionCorrectionMs = offsetMs
        return this
    }

    /**
     * Forwarded to the adapter builder as useDrmSessionsForClearVideo.
     */
    fun setShouldUseDrmSessionForClearVideo(shouldUseDrmSessionForClearVideo: Boolean): EngineBuilder {
        streamConfig.shouldUseDrmSessionForClearVideo = shouldUseDrmSessionForClearVideo
        return this
    }

    fun setDetermineRoutedAudioDevice(determineRoutedAudioDevice: Boolean): EngineBuilder {
        streamConfig.determineRoutedAudioDevice = determineRoutedAudioDevice
        return this
    }

    /**
     * Replaces streamConfig and re-derives the builder's bitrate, resolution, buffer,
     * adaptive-selection and download-monitor fields from it, discarding earlier setter values for
     * those fields. enableTunneledVideoPlayback is only overwritten when the config holds a
     * non-null value.
     */
    internal fun setStreamConfig(streamConfig: StreamConfig) {
        this.streamConfig = streamConfig
        maxAudioChannels = this.streamConfig.maxAllowedChannelCount
        maxBitrateKbps = this.streamConfig.maximumBitrateKbps
        minBitrateKbps = this.streamConfig.minBitrateKbps
        startingBitratesKbps = this.streamConfig.startUpBitrate()
        maxResolutionHeight = this.streamConfig.maxResolutionHeight
        minResolutionHeight = this.streamConfig.minResolutionHeight
        minResolutionWidth = this.streamConfig.minResolutionWidth
        bufferDurationsConfig = BufferDurationsConfig.fromStreamConfig(this.streamConfig)
        bamAdaptiveTrackSelectionConfiguration =
            BamAdaptiveTrackSelectionConfiguration.fromStreamConfig(this.streamConfig)
        downloadMonitorConfig = DownloadMonitorConfig.fromStreamConfig(this.streamConfig)
        if (this.streamConfig.enableTunneledVideoPlayback != null) {
            this.enableTunneledVideoPlayback = this.streamConfig.enableTunneledVideoPlayback as Boolean
        }
    }

    /**
     * Cookie setup runs before the player is assembled.
     */
    private fun buildDefaults() {
        buildCookieManager()
        buildExoPlayer()
    }

    /**
     * With no injected manager, a new one is created that accepts only cookies from the original
     * server. The manager is then made the JVM-wide default CookieHandler, which
     * HttpURLConnection-based requests such as those of DefaultHttpDataSource consult. The
     * identity check avoids setting the same manager again.
     */
    private fun buildCookieManager() {
        if (cookieManager == null) {
            cookieManager = CookieManager()
            cookieManager?.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }

        // Set the default cookie manager
        if (CookieHandler.getDefault() !== cookieManager) {
            CookieHandler.setDefault(cookieManager)
        }
        // The auth cookie is added through CookieHandler.getDefault() rather than the field. If
        // the default is not a CookieManager, the cookie is not added and an error is logged.
        authCookie?.let { authCookie ->
            val defaultCookieHandler = CookieHandler.getDefault()
            if (defaultCookieHandler is CookieManager) {
                defaultCookieHandler.cookieStore.add(authCookie.uri, authCookie.cookie)
            } else {
                Timber.e("Trying to set authCookie but CookieHandler.getDefault() is not a CookieManager")
            }
        }
    }

    private fun shouldUseBAMTrackSelectionLogic(): Boolean {
        return useBAMTrackSelectionLogic
    }

    /**
     * Builds the actual {@link AnotherExoPlayer} instance this player will use.
     */
    private fun buildExoPlayer() {
        // The monitor exists only with BAM track selection. It is built first because the
        // bandwidth meter step registers it and BamFactory receives it.
        var downloadMonitor: ChunkDownloadMonitor? = null
        val useBAMTrackSelection = shouldUseBAMTrackSelectionLogic()
        if (useBAMTrackSelection) {
            if (downloadMonitorConfig == null) {
                downloadMonitorConfig = DownloadMonitorConfig()
            }
            downloadMonitor = ChunkDownloadMonitor(
                { videoPlayer },
                events,
                Clock.DEFAULT,
                bufferDurationsConfig,
                downloadMonitorConfig!!
            )
        }
        // The meter and the selector must exist before the player, which takes both through
        // non-null assertions.
        buildBandwidthMeter(downloadMonitor)
        buildTrackSelector(downloadMonitor)
        // The default chain is a DefaultHttpDataSource with appName as user agent, wrapped by
        // DefaultDataSource so that non-HTTP URIs can also be opened. transferListenerWrapper is
        // attached at both levels.
        if (factory == null) {
            val defaultHttpFactory = DefaultHttpDataSource.Factory()
                .setUserAgent(appName)
                .setTransferListener(transferListenerWrapper)
            factory = DefaultDataSource.Factory(application, defaultHttpFactory)
                .setTransferListener(transferListenerWrapper)
        }
        if (mediaSourceEvents == null) {
            mediaSourceEvents = AdaptiveMediaSourceEvents(events, trackFactory, downloadMonitor)
        }
        // The ads manager reads player through a lambda because the player is only created later
        // in this method.
        if (adsManager == null) {
            adsManager = BtmpAdsManager(
                dateRangeParser, { player }, events,
                streamConfig.interstitialLoadErrorMaxRetryCount
            )
        }
        // Only created when none was injected. It uses the tunneling flag as it stands at this
        // point.
        if (renderersFactory == null) {
            renderersFactory = createRenderersFactory()
        }
        // Builder for LoadControl instance used by this player.
        val loadControlBuilder = DefaultLoadControl.Builder()
        // Without a buffer config, the load control keeps DefaultLoadControl's built-in durations
        // and byte target.
        bufferDurationsConfig?.let { bufferDurationsConfig ->
            loadControlBuilder.setBufferDurationsMs(
                bufferDurationsConfig.minBufferMs,
                bufferDurationsConfig.maxBufferMs,
                bufferDurationsConfig.bufferForPlaybackMs,
                bufferDurationsConfig.bufferForPlaybackAfterRebufferMs
            )
            loadControlBuilder.setTargetBufferBytes(bufferDurationsConfig.maxBufferByteSize)
        }

        // The player, its BamLoadControl and its media source factory are made only once; a later
        // call reuses the existing player.
        if (player == null) {
            player = AnotherExoPlayer(
                application,
                renderersFactory!!,
                defaultTrackSelector!!,
                BamLoadControl(
                    loadControlBuilder.build(),
                    seekToCurrentPositionAfterPausing
                ),
                bandwidthMeter!!,
                downloadMonitor,
                streamConfig.liveTailEdgeThresholdMs,
                BtmpMediaSourceFactory(
                    DefaultMediaSourceFactory(factory!!), drmSessionManager,
                    factory!!, adsManager!!,
                    handler, mediaSourceEvents!!,
                    streamConfig.allowChunklessPreparation,
                    atmosEvaluator.deviceSupportsAtmos(),
                    streamConfig.enableMp4aAlternativePlaylistParsing
                )
            )
            // Add the EventListener and AnalyticsListener only when we just created the ExoPlayer.
            if (eventLogger == null) {
                eventLogger = EventLogger(application, player!!, defaultTrackSelector!!)
            }
            player!!.addListener(eventLogger!!)
            player!!.addAnalyticsListener(eventLogger!!)
        }
        // These registrations sit outside the creation branch, so they run on every buildExoPlayer
        // call, including with a reused player.
        player!!.addListener(adsManager!!.playerListener)
        player!!.addAnalyticsListener(adsManager!!.analyticsListener)
    }

    /**
     * BAMRenderersFactory is used when the config asks for it. Its web view flag is true only if
     * the text renderer from streamConfig reports isDssJsRenderer and WebUtils reports web view
     * enabled. Otherwise a plain DefaultRenderersFactory is used and a warning is logged.
     */
    fun createRenderersFactory(): RenderersFactory {

        val renderersFactory: DefaultRenderersFactory
        if (streamConfig.useBAMRenderersFactory) {
            val isWebViewEnabled =
                textRenderer(streamConfig).isDssJsRenderer &&
                        WebUtils.isWebViewEnabled()
            renderersFactory = BAMRenderersFactory(
                application,
                events,
                streamConfig.useBamMediaCodecVideoRenderer,
                isWebViewEnabled,
                enableTunneledVideoPlayback,
                streamConfig.minUHDCompressionRatio
            )

        } else {
            Timber.w("Initializing DefaultRenderersFactory")
            renderersFactory = DefaultRenderersFactory(application)
        }
        return renderersFactory
    }

    /**
     * Picks the video track selection factory, creates BamTrackSelector only on first use, and
     * assigns the parameters on every call.
     */
    private fun buildTrackSelector(chunkDownloadMonitor: ChunkDownloadMonitor?) {
        videoTrackSelectionFactory = if (shouldUseBAMTrackSelectionLogic()) {
            // Falls back to a default configuration so that the BamFactory arguments below can be
            // read with !!.
            if (bamAdaptiveTrackSelectionConfiguration == null) {
                bamAdaptiveTrackSelectionConfiguration = BamAdaptiveTrackSelectionConfiguration()
            }
            BamAdaptiveTrackSelection.BamFactory(
                events,
                chunkDownloadMonitor,
                bamAdaptiveTrackSelectionConfiguration!!.minDurationForQualityIncreaseMs,
                bamAdaptiveTrackSelectionConfiguration!!.bitrateHistoryDurationMs,
                bamAdaptiveTrackSelectionConfiguration!!.minDurationToRetainAfterDiscardMs,
                bamAdaptiveTrackSelectionConfiguration!!.bandwidthFraction,
                bamAdaptiveTrackSelectionConfiguration!!.minTimeBetweenBufferReevaluationMs
            )
        } else {
            AdaptiveTrackSelection.Factory()
        }
        if (defaultTrackSelector == null) {
            defaultTrackSelector = BamTrackSelector(
                application,
                videoTrackSelectionFactory!!,
                atmosEvaluator = atmosEvaluator,
                streamConfig = streamConfig,
                routedAudioDevice = routedAudioDevice,
                playerEvents = events,
                trackFactory = trackFactory
            )
        }
        // Parameters are derived from the builder fields only when none were supplied; whichever
        // set results is then applied on each call.
        if (defaultTrackSelectorParameters == null) {
            val parametersBuilder = DefaultTrackSelector.Parameters.Builder(application)
            initializeTrackSelectorParameterBuilder(parametersBuilder)
            defaultTrackSelectorParameters = parametersBuilder.build()
        }
        defaultTrackSelector!!.parameters = defaultTrackSelectorParameters!!
    }

    /**
     * Applies frame rate, bitrate, language, viewport, audio-channel, resolution, tunneling and
     * channel-constraint settings. Fields left null are skipped, so the builder's defaults stay in
     * place for them.
     */
    fun initializeTrackSelectorParameterBuilder(builder: DefaultTrackSelector.Parameters.Builder) {
        builder.setMaxVideoFrameRate(streamConfig.maxVideoFrameRate)
        // kbps values are capped so that the conversion to bps does not overflow an Int
        if (maxBitrateKbps != null) {
            // Example: 5000 kbps becomes 5,000,000 bps, while 3,000,000 kbps is capped to 2147483,
            // giving 2,147,483,000, just under Int.MAX_VALUE. setExceedVideoConstraintsIfNecessary
            // lets a video track still be chosen when none meets the limit.
            builder
                .setMaxVideoBitrate(Math.min(2147483, maxBitrateKbps!!) * 1000).setExceedVideoConstraintsIfNecessary(
                    true
                )
        }
        if (minBitrateKbps != null) {
            builder
                .setMinVideoBitrate(Math.min(2147483, minBitrateKbps!!) * 1000).setExceedVideoConstraintsIfNecessary(
                    true
                )
        }
        // The subtitle language is only preferred when captions are enabled in preferences; the
        // audio language always is.
        if (applyPreferredLanguages) {
            builder.setPreferredAudioLanguage(preferences.preferredAudioLanguage)
            if (preferences.areCaptionsEnabled()) {
                builder.setPreferredTextLanguage(preferences.preferredSubtitleLanguage)
            }
        }
        // when true the video resolution is restricted to the device display size,
        // when false higher resolutions (e.g. 4K on 1080p monitors) are allowed.
        if (!restrictVideoPlaybackResolutionToDeviceDisplaySize) {
            // Parameters.Builder(context) starts with the viewport set to the physical display
            // size, so only clearing it lifts that limit.
            builder.clearViewportSizeConstraints()
        }
        if (maxAudioChannels != null) {
            builder.setMaxAudioChannelCount(maxAudioChannels!!)
        }
        if (maxResolutionHeight != null) {
            // An Int.MAX_VALUE width means only the height is capped. For example, 1080 caps the
            // height and allows any width.
            builder.setMaxVideoSize(Int.MAX_VALUE, maxResolutionHeight!!)
        }

        // check if we need to set min height and min width
        if (minResolutionHeight != null && minResolutionWidth != null) {
            // Example: width 1280 and height 720 set both minimums. Height 720 alone only logs the
            // IllegalArgumentException at info level; nothing is thrown or applied.
            builder.setMinVideoSize(minResolutionWidth!!, minResolutionHeight!!)
        } else if (minResolutionHeight != null || minResolutionWidth != null) {
            Timber.i(
                IllegalArgumentException(
                    "minResolution was not set for both width $minResolutionWidth and height $minResolutionHeight"
                )
            )
        }
        builder.setTunnelingEnabled(enableTunneledVideoPlayback)
        builder.setConstrainAudioChannelCountToDeviceCapabilities(
            streamConfig.constrainAudioChannelCountToMobileDeviceCapabilities
        )
    }

    /**
     * Only builds a meter when none was injected. Example: startingBitratesKbps (1500, 3000)
     * without the estimator gives an initial estimate of 3000; with the estimator,
     * BandwidthTracker picks from both values and its estimator state is recorded. With no
     * starting bitrates, the process-wide BANDWIDTH_METER is built once and shared by every
     * builder.
     */
    private fun buildBandwidthMeter(chunkDownloadMonitor: ChunkDownloadMonitor?) {
        if (bandwidthMeter == null) {
            bandwidthMeter = if (startingBitratesKbps != null) {
                val sustainable = startingBitratesKbps!!.first
                val armbLimit = startingBitratesKbps!!.second
                val initialBitrateEstimate: Long
                // useBestMatchingBitrateEstimate is nullable, and null counts as false here.
                if (useBestMatchingBitrateEstimate == true) {
                    initialBitrateEstimate =
                        bandwidthTracker.getBestMatchingStartUpBitrate(sustainable, armbLimit).toLong()
                    bandwidthEstimatorState = BandwidthTracker.Companion.estimatorState
                } else {
                    initialBitrateEstimate = armbLimit.toLong()
                }
                DefaultBandwidthMeter.Builder(application)
                    .setInitialBitrateEstimate(initialBitrateEstimate)
                    .build()
            } else {
                if (BANDWIDTH_METER == null) {
                    buildDefaultBandwidthMeter(application)
                }
                BANDWIDTH_METER
            }
        }
        // The contains checks keep repeated builds from registering the same meter or monitor
        // twice.
        if (bandwidthMeter != null
            && !transferListenerWrapper.listeners.contains(bandwidthMeter!!)
        ) {
            transferListenerWrapper.listeners.add(bandwidthMeter!!)
        }
        if (shouldUseBAMTrackSelectionLogic() && chunkDownloadMonitor != null && !transferListenerWrapper.listeners.contains(
                chunkDownloadMonitor
            )
        ) {
            transferListenerWrapper.listeners.add(chunkDownloadMonitor)
        }
    }

    /**
     * Runs the default pipeline, then hands the built parts to ExoVideoPlayer. The !! assertions
     * rely on buildExoPlayer having set each part, and bufferDurationsConfig must be non-null. The
     * interceptor passed here is a new instance, separate from the one held by events.
     */
    protected fun buildVideoPlayer(): ExoVideoPlayer {
        buildDefaults()
        return ExoVideoPlayer(
            player!!,
            bandwidthMeter!!,
            defaultTrackSelector!!,
            factory!!,
            streamConfig,
            events,
            dateRangeParser,
            adsManager!!,
            createAdThrowableInterceptor(),
            trackFactory,
            bufferDurationsConfig!!
        )
    }

    /**
     * Builds the configured [PlaybackEngine].
     */
    fun build(): PlaybackEngine {
        Timber.d("Build engine with %s", streamConfig)
        // The store is notified with the final config before any component is built.
        streamConfigStore.onEngineBuild(streamConfig)
        // videoPlayer has to be assigned before buildExoPlaybackEngine, which dereferences it and
        // wires it into the prepared listener and the session store.
        videoPlayer = buildVideoPlayer()
        return buildExoPlaybackEngine()
    }

    private fun createAdThrowableInterceptor(): ThrowableInterceptor {
        // Suppresses a throwable only while an ad is playing on a prepared player that is not
        // done, and reports it through the ad events. It returns that same flag.
        return ThrowableInterceptor {

            val shouldSuppressThrowable =
                videoPlayer.isPlayingAd && !videoPlayer.isDone && videoPlayer.isPrepared
            if (shouldSuppressThrowable) {
                events.adEvents().suppressErrorWhenPlayingAd(it)
            }
            shouldSuppressThrowable
        }
    }

    fun setDrmMultiSession(isDrmMultiSession: Boolean): EngineBuilder {
        this.isDrmMultiSession = isDrmMultiSession
        return this
    }

    /**
     * Requires buildExoPlayer to have run first, because mediaSourceEvents, bandwidthMeter and
     * adsManager are dereferenced with !!.
     */
    fun buildPlayerAdapter(builder: ExoPlayerAdapter.Builder): ExoPlayerAdapter {
        builder.eventListener(mediaSourceEvents!!)
            .drmMultiSession(isDrmMultiSession)
            .bandwidthMeter(bandwidthMeter!!)
            .transferListener(transferListenerWrapper)
            .useDrmSessionsForClearVideo(streamConfig.shouldUseDrmSessionForClearVideo)
            .initializePlayerStartTime(initializePlayerStartTime)
            .setPlaybackMode(PlaybackMode.fullScreen)
            .mediaRequestTimeout(
                streamConfig.connectTimeoutMs,
                streamConfig.readTimeoutMs,
                streamConfig.writeTimeoutMs,
                streamConfig.completionTimeoutMs
            )
        builder.onlineSourceCreator(
            BtmpOnlineMediaSourceCreator(
                allowChunklessPreparation = streamConfig.allowChunklessPreparation,
                isDrmMultiSession = isDrmMultiSession,
                adsManager = adsManager!!,
                wrapMediaSourceForAssetInsertion = streamConfig.wrapMediaSourceForAds,
                deviceSupportsAtmos = atmosEvaluator.deviceSupportsAtmos(),
                handler = handler,
                adMetadataProvider = adsManager!!.adMetadataProvider,
                enableMp4aAlternativePlaylistParsing = streamConfig.enableMp4aAlternativePlaylistParsing
            )
        )
        // Chunkless preparation is enabled on the adapter builder separately from the flag passed
        // to the online source creator.
        if (streamConfig.allowChunklessPreparation) {
            builder.allowChunklessPreparation()
        }
        (factory as? HttpDataSource.Factory)?.let {
            builder.dataSourceFactory(it)
        }
        // Set before fromBuilder takes its snapshot, so EngineProperties reports true.
        skipPauseResumeEventsInAdapter = true
        val playerAdapter = builder.build()
        // DEFAULT_WRAPPER returns each media source unchanged.
        playerAdapter.wrapMediaSource(wrapper)
        playerAdapter.exoPlayerListener.setSkipPauseResumeEvents(skipPauseResumeEventsInAdapter)
        return playerAdapter
    }

    fun buildExoPlaybackEngine(): PlaybackEngine {
        // The adapter is built around the same player instance created in buildExoPlayer.
        val playerAdapter = buildPlayerAdapter(ExoPlayerAdapter.Companion.builder(player!!))
        // On each prepare, the video player's state is reset first, and then listeners are told of
        // the new media URI parsed from the string.
        playerAdapter.setPlayerPreparedListener {
            videoPlayer.resetBeforePrepare()
            events.newMedia(Uri.parse(it))
        }

        // This local shadows the builder's streamConfig, so the error mapper and SessionStore read
        // the store's current config instead.
        val streamConfig: StreamConfig = streamConfigStore.streamConfig()
        val mapper = BTMPErrorMapper(
            factory = ExoBtmpExceptionFactory(streamConfig.useDolbyOptimizedBuffer())
        )
        val sessionStore = SessionStore(
            videoPlayer = videoPlayer,
            playerAdapter = playerAdapter,
            playerEvents = events,
            btmpErrorMapper = mapper,
            sessionRestartTimeoutRetryLimit = streamConfig.sessionRestartTimeoutRetryLimit
        )
        val scrubbingObserverWrapper = ScrubbingObserverWrapper()
        // A snapshot of the builder fields, taken after buildPlayerAdapter has run.
        val engineProperties = fromBuilder(this)
        val controllerDelegates = SDKExoControllerDelegates(
            application = application,
            streamConfig = streamConfig,
            scrubbingObserverWrapper = scrubbingObserverWrapper,
            videoPlayer = videoPlayer,
            anotherExoPlayer = videoPlayer.player,
            playerAdapter = playerAdapter,
            sessionStore = sessionStore,
            preferences = preferences,
            events = events,
            engineProperties = engineProperties,
            deviceDrmStatus = deviceDrmStatus,
            ampProvider = ampProvider,
            errorMapper = mapper,
            mediaSessionHolder = mediaSessionHolder,
        )
        // Interstitial sessions and controllers share videoPlayer, events and adsManager with the
        // main player.
        val interstitialSessionFactory = BtmpPlaybackSessionFactory(
            videoPlayer,
            events,
            scrubbingObserverWrapper,
            adsManager!!
        )
        val interstitialControllerFactory =
            BtmpInterstitialControllerFactory(videoPlayer, adsManager!!, events)
        // The same error mapper instance is shared by the session store, the controller delegates
        // and the engine.
        return PlaybackEngine(
            player = videoPlayer.player,
            videoPlayer = videoPlayer,
            playerAdapter = playerAdapter,
            events = events,
            preferences = preferences,
            streamConfigStore = streamConfigStore,
            engineProperties = engineProperties,
            ampProvider = ampProvider,
            errorMapper = mapper,
            sessionStore = sessionStore,
            controllerDelegates = controllerDelegates,
            playbackSessionFactory = interstitialSessionFactory,
            interstitialControllerFactory = interstitialControllerFactory,
        )
    }

    companion object {
        /**
         * An identity function that returns each media source unchanged.
         */
        val DEFAULT_WRAPPER = Function<MediaSource, MediaSource> { mediaSource -> mediaSource }

        /**
         * Synchronized on the companion object. buildBandwidthMeter calls it only after finding
         * BANDWIDTH_METER null.
         */
        @Synchronized
        private fun buildDefaultBandwidthMeter(context: Context) {
            BANDWIDTH_METER = DefaultBandwidthMeter.Builder(context).build()
        }

        /**
         * Shared by all EngineBuilder instances in the process.
         */
        var BANDWIDTH_METER: DefaultBandwidthMeter? = null

        /**
         * Copies builder state into EngineProperties using the values at call time. The exception
         * is atmosSupportLevel, a lambda that queries the evaluator each time it is invoked.
         */
        fun fromBuilder(builder: EngineBuilder): EngineProperties {
            return EngineProperties(
                allowChunklessPreparation = builder.streamConfig.allowChunklessPreparation,
                enableTunneledVideoPlayback = builder.enableTunneledVideoPlayback,
                defaultTrackSelectorParameters = builder.defaultTrackSelectorParameters,
                restrictVideoPlaybackResolutionToDeviceDisplaySize = builder.restrictVideoPlaybackResolutionToDeviceDisplaySize,
                maxAudioChannels = builder.maxAudioChannels,
                maxResolutionHeight = builder.maxResolutionHeight,
                maxBitrateKbps = builder.maxBitrateKbps,
                minResolutionHeight = builder.minResolutionHeight,
                minResolutionWidth = builder.minResolutionWidth,
                minBitrateKbps = builder.minBitrateKbps,
                lowStartupBitrateKbps = builder.startingBitratesKbps?.first,
                defaultStartupBitrateKbps = builder.startingBitratesKbps?.second,
                useBAMTrackSelectionLogic = builder.useBAMTrackSelectionLogic,
                bamAdaptiveTrackSelectionConfiguration = builder.bamAdaptiveTrackSelectionConfiguration,
                seekToCurrentPositionAfterPausing = builder.seekToCurrentPositionAfterPausing,
                applyPreferredLanguages = builder.applyPreferredLanguages,
                skipPauseResumeEventsInAdapter = builder.skipPauseResumeEventsInAdapter,
                streamConfig = builder.streamConfig,
                atmosSupportLevel = { getAtmosSupportLevel(builder.atmosEvaluator) },
                openMeasurementSdkPartnerName = builder.openMeasurementSdkPartnerName,
                bandwidthEstimatorState = builder.bandwidthEstimatorState,
            )
        }

        /**
         * Native support takes precedence over an HDMI device; with neither, the result is
         * Unsupported.
         */
        private fun getAtmosSupportLevel(atmosEvaluator: AtmosEvaluator): AtmosSupportLevel {
            return when {
                atmosEvaluator.hasNativeSupport -> AtmosSupportLevel.Native
                atmosEvaluator.hasSupportedHdmiDevice -> AtmosSupportLevel.Passthrough
                else -> AtmosSupportLevel.Unsupported
            }
        }
    }

}
