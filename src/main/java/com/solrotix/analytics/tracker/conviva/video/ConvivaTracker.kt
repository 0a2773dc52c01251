/*
 * Turns the app's video analytics events into calls on the Conviva video analytics SDK.
 * handleEvent is the single entry point. It takes the playback and Conviva publisher data from
 * each tracking record and goes on only when Conviva publishing is enabled and consent is set. It
 * then initializes the SDK lazily, caches the playhead and frame rate, and dispatches on the event
 * type to VOD, airing, Conviva-specific or generic player handlers. Those handlers report player
 * state, metrics, content metadata and errors through the shared videoAnalytics instance.
 * stopSession releases that instance and clears configured, so the next accepted event initializes
 * again, and the SDK calls back into update to report the cached values.
 */
package com.solrotix.analytics.tracker.conviva.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaExperienceAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.solrotix.analytics.app.configurator.NotifyTracker
import com.solrotix.analytics.app.configurator.TrackerConfiguration
import com.solrotix.analytics.app.publisher.ConvivaPublisherData
import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackingData
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.analytics.event.video.AiringEventData
import com.solrotix.analytics.event.video.BitRateChanged
import com.solrotix.analytics.event.video.ConvivaEventData
import com.solrotix.analytics.event.video.ConvivaTrackingAsset
import com.solrotix.analytics.event.video.ErrorOccurred
import com.solrotix.analytics.event.video.VideoComplete
import com.solrotix.analytics.event.video.VideoPause
import com.solrotix.analytics.event.video.VideoSeekStart
import com.solrotix.analytics.event.video.VideoSeekStop
import com.solrotix.analytics.event.video.VideoStop
import com.solrotix.analytics.event.video.VideoTrackDecoupledAdSkipped
import com.solrotix.analytics.event.video.VodEventData
import com.solrotix.analytics.event.video.toConvivaTrackingAsset
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import java.util.concurrent.TimeUnit


/**
 * Upper bound on the stream URL characters sent to the SDK; getValidStreamUrl cuts longer URLs to
 * this length.
 */
private const val MAX_STREAM_URL_LENGTH = 1024
private const val EMPTY_STRING = ""
private const val NOT_AVAILABLE_VALUE = "NA"
/**
 * Divisor applied to both bitrate values in bitRateChanged before reporting, so 2,500,000 is
 * reported as 2500.
 */
private const val BITRATE_METRIC = 1000

private const val ANDROID = "android"
private const val APP_VERSION_KEY = "appVersion"
private const val APP_BRAND_KEY = "appBrand"
private const val PLAYER_NAME_KEY = "playerName"
private const val PLAYER_VERSION_KEY = "playerVersion"
private const val CONTENT_ID_KEY = "contentId"
private const val LEAGUE_KEY = "league"
private const val PROGRAM_TYPE_KEY = "programType"
private const val SPORT_KEY = "sport"
private const val AIRING_NAME_KEY = "airingName"
private const val GENRE_KEY = "genre"
private const val NETWORK_KEY = "network"
private const val LANGUAGE_KEY = "language"
private const val FGUID_KEY = "fguid"
private const val MVPD_KEY = "mvpd"
private const val LOCATION_NAME_KEY = "locationName"
private const val ASSET_TYPE_KEY = "assetType"
private const val STREAM_TYPE_KEY = "streamType"
private const val CDN_NAME_KEY = "cdnName"
private const val AUTH_TYPE_KEY = "authType"
private const val AFFILIATE_KEY = "affiliate"
private const val CONNECTION_TYPE_KEY = "connectionType"
private const val DEVICE_ID_KEY = "deviceId"
private const val DRM_PROTECTION_TYPE_KEY = "drmProtectionType"
private const val START_TYPE_KEY = "startType"
private const val PLAYLIST_SESSION_ID_KEY = "playlistSessionId"
private const val USER_ID_KEY = "userId"
private const val EVENT_TYPE_KEY = "eventType"
private const val EVENT_NAME_KEY = "eventName"
private const val EVENT_ID_KEY = "eventId"
private const val AIRING_ID_KEY = "airingId"
private const val ENCRYPTION_TYPE_KEY = "encryptionType"
private const val MED_KEY = "med"
private const val PLT_KEY = "plt"
private const val PRT_KEY = "prt"

const val AKAMAI = "akamai"
const val AKAMAIZED_KEY = "akamaized"
const val EDGIO = "edgio"
const val STREAM_URL_KEY = "StreamUrl"
const val UPLYNK_KEY = "uplynk"
const val UNKNOWN = "Unknown"
const val VIDEO = "Video"

/**
 * Keeps at most the first 1024 characters, so a 1500-character URL becomes its first 1024; shorter
 * strings, including empty ones, come back unchanged.
 */
internal fun String.getValidStreamUrl(): String {
    return take(MAX_STREAM_URL_LENGTH)
}

/**
 * The instance holds a single videoAnalytics, so sessions run one after another: stopSession
 * releases it and the next handled event builds a new one.
 */
class ConvivaTracker(
    private val context: Context
) : AnalyticsTracker, ConvivaExperienceAnalytics.ICallback, Loggable, NotifyTracker {

    /**
     * Guards SDK initialization in initializeTracker only; other state is read and written without
     * it.
     */
    private val lock = Any()

    /**
     * Assigned in initializeTracker; every reporting helper dereferences it, so calling one before
     * the first accepted handleEvent throws UninitializedPropertyAccessException.
     */
    lateinit var videoAnalytics: ConvivaVideoAnalytics
    /**
     * Volatile so the unsynchronized outer check in initializeTracker sees writes from other
     * threads; it is set true after SDK init and back to false by stopSession.
     */
    @Volatile
    private var configured = false
    /**
     * Starts false, so handleEvent ignores everything until notifyTracker supplies a configuration
     * granting consent; it also gates configure and reportPlaybackMetricIfConsentGiven.
     */
    var isGdprConsentGiven = false
    /**
     * Bound to the main looper so update() runs its metric reports on the main thread, whichever
     * thread the SDK calls from.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * currentPosition and videoFrameRate are snapshots refreshed on each accepted event by
     * setIfNotEmptyOrNull and read later by update(); both are null until a playback publisher is
     * seen.
     */
    private var currentPosition: Long? = null
    private var videoFrameRate: Int? = null

    /**
     * Logs the message only on loggable build types; the message is built lazily.
     */
    private inline fun log(level: LogLevel, message: () -> Any?) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(level, tag, message()?.toString())
        }
    }

    /**
     * Only the consent flag is taken from the configuration, and it is overwritten on every call,
     * so a later configuration can withdraw consent and stop all tracking.
     */
    override suspend fun notifyTracker(configuration: TrackerConfiguration) {
        log(LogLevel.INFO) { "Tracker Configuration received: $configuration" }
        this@ConvivaTracker.isGdprConsentGiven = configuration.hasComscoreConsent
    }

    private fun adBreakEnded() {
        log(LogLevel.DEBUG) { "ConvivaExperienceAnalytics.reportAdBreakEnded" }
        videoAnalytics.reportAdBreakEnded()
    }

    /**
     * Declares a client-side ad break played by a separate ad player; only VOD decoupled ad start
     * events reach this.
     */
    private fun adBreakStarted() {
        log(LogLevel.DEBUG) { "ConvivaExperienceAnalytics.reportAdBreakStarted" }
        videoAnalytics.reportAdBreakStarted(
            ConvivaSdkConstants.AdPlayer.SEPARATE,
            ConvivaSdkConstants.AdType.CLIENT_SIDE
        )
    }

    private fun bitRateChanged(eventData: BitRateChanged) {
        log(LogLevel.DEBUG) {
            "Bitrate Changed | Bitrate: ${eventData.bitrate}  | Bitrate: ${eventData.averageBitrate} | isActive: ${eventData.isActive}"
        }
        // Inactive bitrate events are dropped, and both the current and the average value are
        // scaled down by BITRATE_METRIC before reporting.
        if (eventData.isActive) {
            reportPlaybackMetricIfConsentGiven(
                "Conviva.playback_bitrate",
                eventData.bitrate / BITRATE_METRIC
            )
            reportPlaybackMetricIfConsentGiven(
                "Conviva.playback_avg_bitrate",
                eventData.averageBitrate / BITRATE_METRIC
            )
        }
    }

    private fun buffering() {
        log(LogLevel.DEBUG) { "Buffering" }
        reportPlaybackMetricIfConsentGiven(
            "Conviva.playback_state",
            ConvivaSdkConstants.PlayerState.BUFFERING
        )
    }

    /**
     * Sends the first content metadata for a session. It builds the asset map, replaces null or
     * empty string values with "NA", reports the playback request, then sets framework info and
     * registers this object for SDK update callbacks. Nothing happens unless consent is given and
     * initializeTracker has already run, which handleEvent ensures before dispatching.
     */
    private fun configure(
        trackingAsset: ConvivaTrackingAsset,
        authType: String?,
        connectionType: String?,
        convivaPublisherData: ConvivaPublisherData?
    ) {

        if (isGdprConsentGiven && configured) {
            log(LogLevel.DEBUG) { "Configuring Adobe Analytics SDKs" }

            // Values may be null here because every convivaPublisherData field falls back to null
            // when no publisher data is passed; the normalization below turns those into "NA",
            // while non-string values such as isLive pass through unchanged.
            val assetInfo: MutableMap<String, Any?> = mutableMapOf(
                "Conviva.assetName" to trackingAsset.assetName,
                "Conviva.playerName" to convivaPublisherData?.playerName,
                "Conviva.viewerId" to convivaPublisherData?.viewerId,
                "Conviva.isLive" to trackingAsset.isLive,
                "eventId" to trackingAsset.eventId,
                "eventName" to trackingAsset.eventName.trim(),
                "eventType" to trackingAsset.eventType.lowercase(),
                "league" to trackingAsset.leagueName,
                "sport" to trackingAsset.sportName,
                "playerVersion" to convivaPublisherData?.playerVersion.orEmpty(),
                "network" to trackingAsset.networkId,
                "startType" to convivaPublisherData?.startType,
                "assetType" to trackingAsset.assetType,
                "appVersion" to convivaPublisherData?.appVersion,
                "contentId" to trackingAsset.contentId,
                "airingId" to trackingAsset.contentId,
                "airingName" to trackingAsset.networkId,
                "playerName" to convivaPublisherData?.sessionPlayerName,
                "authType" to authType,
                "appBrand" to convivaPublisherData?.appBrand,
                "userId" to convivaPublisherData?.viewerId,
                "genre" to convivaPublisherData?.appGenre,
                "streamType" to "NA",
                "programType" to trackingAsset.assetType,
                "prt" to trackingAsset.prt,
                "plt" to "android"
            )
            val streamUrl = trackingAsset.streamUrl
            // Stream-derived entries are added only when the asset has a URL; otherwise those keys
            // are absent rather than set to "NA", and cdnName and locationName both get the same
            // label from getCDNFromStreamUrl.
            if (streamUrl != null) {
                assetInfo["Conviva.streamUrl"] = streamUrl.getValidStreamUrl()
                assetInfo["cdnName"] =
                    streamUrl.getCDNFromStreamUrl()
                assetInfo["locationName"] =
                    streamUrl.getCDNFromStreamUrl()
            }

            // Language and connection type are sent only when the asset opts in; a null
            // connectionType added here still becomes "NA" below.
            if (trackingAsset.reportLanguageAndConnectionType) {
                assetInfo["connectionType"] = connectionType
                assetInfo["language"] = trackingAsset.language
            }

            // Example: a null startType, and an eventName of only spaces (trimmed to empty above),
            // both become "NA", while an appBrand of a single space stays as it is because only
            // isEmpty is checked.
            val assetInfoMapHashMap = assetInfo.mapValues {
                when (it.value) {
                    null -> "NA"
                    is CharSequence -> if ((it.value as CharSequence).isEmpty()) "NA" else it.value
                    else -> it.value
                }
            }

            videoAnalytics.reportPlaybackRequested(assetInfoMapHashMap)

            val playerInformation = mapOf(
                "Conviva.framework" to convivaPublisherData?.sessionPlayerName.orEmpty(),
                "Conviva.frameworkVersion" to convivaPublisherData?.playerVersion.orEmpty()
            )
            videoAnalytics.setPlayerInfo(playerInformation)
            // Registering the callback here means update() can only fire after a configure that
            // had consent.
            videoAnalytics.setCallback(this)
        } else {
            log(LogLevel.DEBUG) { "Cannot initialize | Conviva consent is not given" }
        }
    }

    private fun errorOccurred(eventData: ErrorOccurred) {
        log(LogLevel.DEBUG) {
            "Error Occurred | Error: ${eventData.error} | isFatal: ${eventData.fatal} | isActive: ${eventData.isActive}"
        }
        // Inactive errors are ignored. Fatal errors map to FATAL severity and all others to
        // WARNING, and the error text is passed as it is, including null.
        if (eventData.isActive) {

            reportPlaybackErrorIfConsentGiven(
                eventData.error,
                if (eventData.fatal) {
                    ConvivaSdkConstants.ErrorSeverity.FATAL
                } else {
                    ConvivaSdkConstants.ErrorSeverity.WARNING
                }
            )
        }
    }

    private fun pause() {
        log(LogLevel.DEBUG) { "Pause" }
        reportPlaybackMetricIfConsentGiven(
            "Conviva.playback_state",
            ConvivaSdkConstants.PlayerState.PAUSED
        )
    }

    private fun play() {
        log(LogLevel.DEBUG) { "Play" }
        reportPlaybackMetricIfConsentGiven(
            "Conviva.playback_state",
            ConvivaSdkConstants.PlayerState.PLAYING
        )
    }

    /**
     * Sends the user-wait event only when isVideoPausedBeforePlaying is true; otherwise it only
     * logs.
     */
    private fun reportPlaybackEventIfConsentGiven(
        eventType: String,
        isVideoPausedBeforePlaying: Boolean
    ) {
        if (isVideoPausedBeforePlaying) {
            videoAnalytics.reportPlaybackEvent(eventType)
        } else {
            log(LogLevel.DEBUG) {
                "Cannot reportPlaybackEvent for $eventType | Conviva consent not given"
            }
        }
    }

    private fun seekEnded() {
        log(LogLevel.DEBUG) { "Seek Ended" }
        reportPlaybackMetricIfConsentGiven("Conviva.playback_seek_ended")
    }

    private fun seekStarted(newPosition: Int) {
        log(LogLevel.DEBUG) { "Seek Started" }
        reportPlaybackMetricIfConsentGiven("Conviva.playback_seek_started", newPosition)
    }

    /**
     * Reports STOPPED, ends and releases the SDK session, then clears configured so the next
     * accepted event re-runs initialization and builds a fresh videoAnalytics; that new instance
     * gets SDK callbacks only after another configure.
     */
    private fun stopSession() {
        log(LogLevel.DEBUG) { "Stop Session" }
        reportPlaybackMetricIfConsentGiven(
            "Conviva.playback_state",
            ConvivaSdkConstants.PlayerState.STOPPED
        )
        videoAnalytics.reportPlaybackEnded()
        videoAnalytics.release()
        configured = false
    }

    /**
     * Events without a mapping are only logged, never reported.
     */
    private fun unHandledEvent(eventData: AnalyticsEventData) {
        log(LogLevel.DEBUG) {
            "Event data $eventData not handled by Adobe Heartbeat Tracker"
        }
    }

    /**
     * The same affiliate id is written under both the affiliate and the mvpd key, and a null id is
     * passed unchanged.
     */
    private fun updateAffiliateMetaData(eventData: ConvivaEventData.UpdateAffiliateMetaData) {
        log(LogLevel.DEBUG) {
            "Update Affiliate | Affiliate: ${eventData.affiliateId}"
        }
        setContentInfoIfConsentGiven(
            mapOf(
                "affiliate" to eventData.affiliateId,
                "mvpd" to eventData.affiliateId
            )
        )
    }

    /**
     * A null name leaves content info untouched, and an empty name is sent as "NA".
     */
    private fun updateAssetName(name: String?) {
        log(LogLevel.DEBUG) { "Update Name | Asset Name: $name" }
        name?.let {
            setContentInfoIfConsentGiven(mapOf("Conviva.assetName" to name.ifEmpty { "NA" }))
        }
    }

    /**
     * Reads the publisher's duration in milliseconds and converts it to whole seconds, truncating,
     * so 90,500 ms becomes 90. A null publisher, a null duration or a result of zero or less sends
     * nothing, so any duration under 1000 ms is skipped.
     */
    private fun updateDuration(playbackPublisherData: PlaybackPublisherData?) {
        val duration = playbackPublisherData?.duration?.invoke()?.let {
            TimeUnit.SECONDS.convert(it, TimeUnit.MILLISECONDS).toInt()
        }
        log(LogLevel.DEBUG) { "Update Duration | Duration: $duration" }
        duration?.let {
            if (duration > 0) {
                setContentInfoIfConsentGiven(mapOf("Conviva.duration" to duration))
            }
        }
    }

    /**
     * Derives a fixed set of normalized keys from the incoming map and sends them with null or
     * empty values replaced by "NA". It then sends the whole map itself, so any overlapping keys
     * are sent again with their raw values. The map is changed in place.
     */
    private fun updateMetaData(convivaMap: MutableMap<String, Any>) {
        log(LogLevel.DEBUG) {
            "Update Custom Metadata | Map: $convivaMap"
        }
        // Removing fguid here keeps it out of both reports, since the map itself is sent
        // afterwards.
        if (convivaMap.containsKey("fguid")) {
            convivaMap.remove("fguid")
        }

        // "locationName" appears twice; the later origin value wins.
        val cusInfo = mapOf(
            "Conviva.defaultResource" to convivaMap.getCdnValue(),
            "locationName" to convivaMap.getCdnValue(),
            "encryptionType" to convivaMap.getEncryptionType(),
            "med" to convivaMap.getMed(),
            "mvpd" to convivaMap.getMvpd(),
            "drmProtectionType" to convivaMap.getDrmProtectionType(),
            "playlistSessionId" to convivaMap.getPlaylistSessionId(),
            "cdnName" to convivaMap.getCdnValue(),
            "locationName" to convivaMap.getCdnOriginValue(),
            "deviceId" to convivaMap.getDeviceId()
        )

        // isNullOrEmpty works because every derived value is a String?. getCdnValue never yields
        // null, while getDeviceId and getCdnOriginValue can.
        setContentInfoIfConsentGiven(cusInfo.mapValues { if (it.value.isNullOrEmpty()) "NA" else it.value })
        setContentInfoIfConsentGiven(convivaMap)
    }

    /**
     * Null or empty URLs are ignored. Otherwise the truncated URL is sent, with the CDN label
     * written to both cdnName and locationName.
     */
    private fun updatePlaybackUrl(playbackUrl: String?) {
        log(LogLevel.DEBUG) {
            "Update Playback Url | Url:: $playbackUrl"
        }
        if (!playbackUrl.isNullOrEmpty()) {
            setContentInfoIfConsentGiven(
                mapOf(
                    "Conviva.streamUrl" to playbackUrl.getValidStreamUrl(),
                    "cdnName" to playbackUrl.getCDNFromStreamUrl(),
                    "locationName" to playbackUrl.getCDNFromStreamUrl()
                )
            )
        }
    }

    /**
     * The stream type is sent as given, including null; unlike configure, no "NA" substitution
     * happens here.
     */
    private fun updateStreamType(streamType: String?) {
        log(LogLevel.DEBUG) { "Update StreamType | Type: $streamType" }
        setContentInfoIfConsentGiven(mapOf("streamType" to streamType))
    }

    /**
     * Width and height are forwarded as two values of one resolution metric.
     */
    private fun videoSizeChanged(eventData: ConvivaEventData.VideoSizeChanged) {
        log(LogLevel.DEBUG) {
            "Video Size Changed | Width: ${eventData.width} | Height: ${eventData.height}"
        }
        reportPlaybackMetricIfConsentGiven(
            "Conviva.playback_resolution",
            eventData.width,
            eventData.height
        )
    }

    /**
     * Only the first PlaybackPublisherData and the first ConvivaPublisherData in the set are used.
     * Initialization and the position and frame-rate snapshot happen before dispatch, so every
     * handler can rely on videoAnalytics being built.
     */
    override fun handleEvent(analyticsTrackingData: AnalyticsTrackingData) {

        val eventData = analyticsTrackingData.eventData
        val publisherDataSet = analyticsTrackingData.publisherDataSet

        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        val convivaPublisherData = publisherDataSet.filterIsInstance<ConvivaPublisherData>().firstOrNull()
        // Stays null when no Conviva publisher data is present, and the == true check below treats
        // that as disabled.
        val isEnabled = convivaPublisherData?.enabled

        if (convivaPublisherData != null && isEnabled == true && isGdprConsentGiven) {
            log(LogLevel.DEBUG) { "Conviva Handle Event [analyticsTrackingData=$analyticsTrackingData]" }

            initializeTracker(convivaPublisherData)
            setIfNotEmptyOrNull(playbackPublisher)
            // Types without a branch here are dropped without logging; only the airing and Conviva
            // handlers log leftovers through unHandledEvent.
            when (eventData) {
                is VodEventData -> {
                    handleVodEvent(eventData, playbackPublisher, convivaPublisherData)
                }

                is AiringEventData -> {
                    handleAiringEvent(eventData, playbackPublisher, convivaPublisherData)
                }

                is ConvivaEventData -> {
                    handleConvivaEvent(eventData, playbackPublisher)
                }

                is VideoPause -> {
                    pause()
                }

                is VideoStop -> {
                    // Stop and complete both end the session the same way.
                    stopSession()
                }

                is VideoComplete -> {
                    stopSession()
                }

                is VideoSeekStart -> {
                    seekStarted(eventData.newPosition)
                }

                is VideoSeekStop -> {
                    seekEnded()
                }

                is VideoTrackDecoupledAdSkipped -> {
                    adBreakEnded()
                }

                is BitRateChanged -> {
                    bitRateChanged(eventData)
                }

                is ErrorOccurred -> {
                    errorOccurred(eventData)
                }


            }
        } else {
            // When the gate fails, only these diagnostics are logged and nothing reaches the SDK.
            log(LogLevel.DEBUG) { "Conviva Enabled: $isEnabled" }
            log(LogLevel.DEBUG) { "IsGDPRConsentGiven: $isGdprConsentGiven" }
            log(LogLevel.DEBUG) { "Failed to track analytics for $eventData" }
        }
    }

    /**
     * Called by the SDK, and the work is posted to the main thread. It reports the snapshots taken
     * at the last handled event, not live player values. A null position is skipped, and a
     * negative frame rate such as -1 is not reported.
     */
    override fun update() {
        log(LogLevel.DEBUG) { "ConvivaExperienceAnalytics.ICallback.Update" }
        handler.post {
            currentPosition?.let {
                reportPlaybackMetricIfConsentGiven("Conviva.playback_head_time", it)
            }
            videoFrameRate?.takeIf { it >= 0 }?.let {
                reportPlaybackMetricIfConsentGiven("Conviva.playback_frame_rate", it)
            }
        }
    }

    /**
     * The string argument is only logged; both callback variants report the same cached metrics.
     */
    override fun update(value: String?) {
        log(LogLevel.DEBUG) { "ConvivaExperienceAnalytics.ICallback.Update with value $value" }
        update()
    }

    /**
     * The inner check stops a second thread that passed the outer check while the first was
     * initializing from running ConvivaAnalytics.init twice. While configured is true the SDK is
     * not initialized again.
     */
    private fun initializeTracker(convivaDataPublisher: ConvivaPublisherData) {
        if (!configured) {
            synchronized(lock) {
                if (!configured) {
                    ConvivaAnalytics.init(
                        context,
                        convivaDataPublisher.customerKey,
                        convivaDataPublisher.convivaSettings
                    )
                    // videoAnalytics is assigned before the volatile configured is set true, so a
                    // thread that reads configured as true also sees the built instance.
                    videoAnalytics = ConvivaAnalytics.buildVideoAnalytics(context)
                    configured = true
                }
            }
        }
    }

    /**
     * UpdateDuration takes its duration from the playback publisher rather than from the event.
     */
    private fun handleConvivaEvent(eventData: ConvivaEventData, playbackPublisher: PlaybackPublisherData?) {
        when (eventData) {
            is ConvivaEventData.TrackUserWaitStarted -> {
                reportPlaybackEventIfConsentGiven(
                    ConvivaSdkConstants.Events.USER_WAIT_STARTED.toString(),
                    eventData.isVideoPausedBeforePlaying
                )
            }

            is ConvivaEventData.TrackUserWaitEnded -> {
                reportPlaybackEventIfConsentGiven(
                    ConvivaSdkConstants.Events.USER_WAIT_ENDED.toString(),
                    eventData.isVideoPausedBeforePlaying
                )
            }

            is ConvivaEventData.UpdateConvivaData -> {
                updateConvivaData(eventData)
            }

            is ConvivaEventData.VideoSizeChanged -> {
                videoSizeChanged(eventData)
            }

            is ConvivaEventData.UpdateDuration -> {
                updateDuration(playbackPublisher)
            }

            is ConvivaEventData.UpdateAffiliateMetaData -> {
                updateAffiliateMetaData(eventData)
            }

            is ConvivaEventData.UpdatePlaybackUrl -> {
                updatePlaybackUrl(eventData.playbackUrl)
            }

            is ConvivaEventData.UpdateStreamType -> {
                updateStreamType(eventData.streamType)
            }

            else -> {
                unHandledEvent(eventData)
            }
        }
    }

    /**
     * Buffer stop reports PLAYING again, and ConfigureConviva converts the airing metadata to a
     * tracking asset before configuring.
     */
    private fun handleAiringEvent(
        eventData: AiringEventData,
        playbackPublisher: PlaybackPublisherData?,
        convivaPublisherData: ConvivaPublisherData?
    ) {

        when (eventData) {
            is AiringEventData.VideoLoad -> {
                trackVideoLoadEvent(eventData.isInitialPlay, playbackPublisher)
            }

            is AiringEventData.VideoPlay -> {
                play()
            }

            is AiringEventData.VideoProgramChange -> {
                updateAssetName(eventData.airingMetadata.name)
            }

            is AiringEventData.ConfigureConviva -> {
                val asset = eventData.airingMetadata.toConvivaTrackingAsset()
                configure(asset, eventData.authType, eventData.connectionType, convivaPublisherData)
            }

            is AiringEventData.VideoBufferStart -> {
                buffering()
            }

            is AiringEventData.VideoBufferStop -> {
                play()
            }

            is AiringEventData.VideoSeekStart -> {
                seekStarted(eventData.newPosition)
            }

            is AiringEventData.VideoSeekStop -> {
                seekEnded()
            }

            else -> {
                unHandledEvent(eventData)
            }
        }
    }

    /**
     * VOD events with no matching branch are dropped without logging. Ad break start and complete
     * are handled only on this path, and buffer stop maps back to PLAYING.
     */
    private fun handleVodEvent(
        eventData: VodEventData,
        playbackPublisherData: PlaybackPublisherData?,
        convivaPublisherData: ConvivaPublisherData?
    ) {

        if (eventData is VodEventData.VideoLoad) {
            trackVideoLoadEvent(eventData.isInitialPlay, playbackPublisherData)
        } else if (eventData is VodEventData.VideoPlay) {
            play()
        } else if (eventData is VodEventData.ConfigureConviva) {
            val asset = eventData.vodMetadata.toConvivaTrackingAsset()
            configure(
                asset,
                eventData.authType,
                eventData.connectionType,
                convivaPublisherData
            )
        } else if (eventData is VodEventData.VideoTrackDecoupledAdStart) {
            adBreakStarted()
        } else if (eventData is VodEventData.VideoTrackDecoupledAdComplete) {
            adBreakEnded()
        } else if (eventData is VodEventData.VideoBufferStop) {
            play()
        } else if (eventData is VodEventData.VideoBufferStart) {
            buffering()
        }
    }

    /**
     * Invokes the publisher's suppliers to take a snapshot for update(); with no playback
     * publisher the previous snapshot is kept, not cleared.
     */
    private fun setIfNotEmptyOrNull(playbackPublisher: PlaybackPublisherData?) {
        if (playbackPublisher != null) {
            videoFrameRate = playbackPublisher.videoFrameRate.invoke()
            currentPosition = playbackPublisher.currentPosition.invoke()
        }
    }

    /**
     * Reports straight to the SDK; the consent check happens earlier, in handleEvent.
     */
    private fun reportPlaybackErrorIfConsentGiven(
        errorMessage: String?,
        severity: ConvivaSdkConstants.ErrorSeverity
    ) {
        videoAnalytics.reportPlaybackError(errorMessage, severity)
    }

    /**
     * The URL is first sent through updatePlaybackUrl, then stored truncated in the map under
     * StreamUrl, so getCdnValue can fall back to it when neither cdnName nor locationName matches.
     */
    private fun updateConvivaData(eventData: ConvivaEventData.UpdateConvivaData) {
        updatePlaybackUrl(eventData.playbackUrl)
        eventData.playbackUrl?.let {
            eventData.convivaMap["StreamUrl"] = it.getValidStreamUrl()
        }
        updateMetaData(eventData.convivaMap)
    }

    /**
     * The varargs are spread into the SDK call, so callers pass zero, one or two values. Consent
     * is checked again here, which matters for update() because it runs outside handleEvent.
     */
    private fun reportPlaybackMetricIfConsentGiven(key: String, vararg value: Any?) {
        if (isGdprConsentGiven) {
            videoAnalytics.reportPlaybackMetric(key, *value)
        }
    }

    /**
     * Unlike the metric helper, this does not read isGdprConsentGiven; every caller runs from
     * handleEvent after its consent check.
     */
    private fun setContentInfoIfConsentGiven(contentInfo: Map<String, Any?>) {
        videoAnalytics.setContentInfo(contentInfo)
    }

    /**
     * An initial load reports PLAYING and any other load reports BUFFERING; the duration is
     * refreshed either way.
     */
    private fun trackVideoLoadEvent(
        initialPlay: Boolean,
        playbackPublisherData: PlaybackPublisherData?
    ) {

        if (initialPlay) {
            play()
        } else {
            buffering()
        }
        updateDuration(playbackPublisherData)
    }

    /**
     * Checks the CDN name first, then the location name, then the stream url;
     * if none of them is present the CDN is reported as Unknown.
     */
    private fun MutableMap<String, Any>.getCdnValue(): String {
        // Each lookup casts to String, so a non-string value under these keys throws
        // ClassCastException, while missing keys default to empty strings.
        val cdnName = this.getOrDefault("cdnName", "") as String
        val locationName = this.getOrDefault("locationName", "") as String
        val streamUrl = this.getOrDefault("StreamUrl", "") as String
        // Example: with no match in cdnName or locationName, a non-blank StreamUrl falls through
        // to getCDNFromStreamUrl, and an empty map yields "Unknown".
        return when {
            cdnName.isNotBlank() && (cdnName.contains("edgio")) -> "edgio"
            cdnName.isNotBlank() && (cdnName.contains("akamai")) -> "akamai"
            locationName.isNotBlank() && (locationName.contains("edgio")) -> "edgio"
            locationName.isNotBlank() && (locationName.contains("akamai")) -> "akamai"
            streamUrl.isNotBlank() -> streamUrl.getCDNFromStreamUrl()
            else -> "Unknown"
        }
    }

    private fun MutableMap<String, Any>.getEncryptionType(): String? {
        // The default is "NA" lowercased. A present non-string value becomes null through the safe
        // cast, and updateMetaData then replaces it with "NA".
        return this.getOrDefault("encryptionType", "NA".lowercase()) as? String
    }

    private fun MutableMap<String, Any>.getMed(): String? {
        // A missing med defaults to "Video", and a missing mvpd defaults to an empty string that
        // updateMetaData turns into "NA".
        return this.getOrDefault("med", "Video") as? String
    }

    private fun MutableMap<String, Any>.getMvpd(): String? {
        return this.getOrDefault("mvpd", "") as? String
    }

    private fun MutableMap<String, Any>.getDeviceId(): String? {
        // There is no default here: a missing deviceId is null and ends up as "NA" in
        // updateMetaData.
        return this["deviceId"] as? String
    }

    private fun MutableMap<String, Any>.getCdnOriginValue(): String? {
        // Takes the text before the first underscore, so "east_pop_3" gives "east", and a value
        // without underscores is returned whole; a missing or non-string locationName gives null.
        return (this["locationName"] as? String)?.split("_")?.first()
    }

    private fun MutableMap<String, Any>.getDrmProtectionType(): String? {
        return this.getOrDefault("drmProtectionType", "") as? String
    }

    private fun MutableMap<String, Any>.getPlaylistSessionId(): String? {
        return this.getOrDefault("playlistSessionId", "") as? String
    }

    /**
     * Identifies the CDN based on the playback url:
     * 1. uplynk  -> edgio
     * 2. akamaized -> akamai
     * 3. else -> Unknown
     */
    private fun String.getCDNFromStreamUrl(): String {
        return when {
            // Matching is a case-sensitive substring search, and the first marker is tested first,
            // so a URL containing both markers gets the first label.
            this.isNotBlank() && this.contains("uplynk") -> "edgio"
            this.isNotBlank() && this.contains("akamaized") -> "akamai"
            else -> "Unknown"
        }
    }
}
