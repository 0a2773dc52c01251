/*
 * Turns video analytics events into Nielsen measurement calls, but only for events whose first
 * VideoAnalyticsPublisherData has nielsenConfigEnabled and only after notifyTracker has recorded
 * consent. handleEvent first calls initializeTracker, which configures the Nielsen instance from
 * airing or VOD events while configured is false, and then dispatches on the event's type to one
 * track method. Each track method picks its Nielsen calls from the event's session type and its
 * heartbeat, loading, connection and content flags, and from the shared configuration's
 * hasTrackingStarted. Most of them take the tracking type, channel info, metadata and playback
 * publisher from a dependencies block built from the publisher data set.
 */
package com.solrotix.analytics.tracker.nielsen.video

import com.solrotix.analytics.app.configurator.NotifyTracker
import com.solrotix.analytics.app.configurator.TrackerConfiguration
import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackingData
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.analytics.event.video.AiringEventData
import com.solrotix.analytics.event.video.SessionType
import com.solrotix.analytics.event.video.VideoComplete
import com.solrotix.analytics.event.video.VideoContentType
import com.solrotix.analytics.event.video.VideoPause
import com.solrotix.analytics.event.video.VideoPlayHeadPosition
import com.solrotix.analytics.event.video.VideoStop
import com.solrotix.analytics.event.video.VideoTrackDecoupledAdSkipped
import com.solrotix.analytics.event.video.VodEventData
import com.solrotix.analytics.tracker.nielsen.video.configuration.ControlStatus
import com.solrotix.analytics.tracker.nielsen.video.configuration.IntervalManager
import com.solrotix.analytics.tracker.nielsen.video.configuration.NielsenController
import com.solrotix.analytics.tracker.nielsen.video.configuration.NielsenEventManager
import com.solrotix.analytics.tracker.nielsen.video.configuration.NielsenInstanceManager
import com.solrotix.analytics.tracker.nielsen.video.configuration.configureInstance
import com.solrotix.analytics.tracker.nielsen.video.configuration.NielsenMetadata
import com.solrotix.analytics.tracker.nielsen.video.configuration.TrackingConfiguration
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenAdStart
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenAdEnd
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenDecoupledAdStart
import com.solrotix.analytics.tracker.nielsen.video.events.bufferStopAiring
import com.solrotix.analytics.tracker.nielsen.video.events.bufferConnected
import com.solrotix.analytics.tracker.nielsen.video.events.bufferNotConnected
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenBufferingStart
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenBufferingEnd
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenPlay
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenStop
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenEnd
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenStart
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenPause
import com.solrotix.analytics.tracker.nielsen.video.events.sendId3
import com.solrotix.analytics.tracker.nielsen.video.events.updateAdPlayheadPosition
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenTrackChangeHeartbeat
import com.solrotix.analytics.tracker.nielsen.video.events.nielsenTrackChangeNoHeartbeat
import com.solrotix.analytics.tracker.nielsen.video.formatter.contentMetadata
import com.solrotix.analytics.tracker.nielsen.video.model.ContentType
import com.solrotix.analytics.tracker.nielsen.video.util.dependencies
import com.solrotix.analytics.tracker.nielsen.video.util.unHandledEvent
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

import kotlinx.coroutines.CoroutineScope

/**
 * Logic of what gets sent to Nielsen is determined by the *type* of [AnalyticsEventData] that is sent.
 */
class NielsenTracker internal constructor(
    internal val instanceManager: NielsenInstanceManager,
    internal val coroutineScope: CoroutineScope,
    internal var configuration: TrackingConfiguration = TrackingConfiguration(),
    internal val controller: NielsenController = NielsenController()
) : AnalyticsTracker, NotifyTracker, Loggable {

    /**
     * Evaluated on first access and cached from then on, so a null eventManager seen at that
     * moment stays null for the life of this tracker.
     */
    internal val nielsenManager: NielsenEventManager? by lazy { instanceManager.eventManager }
    private val lock = Any()
    /**
     * initializeTracker only calls configureInstance while this is false.
     */
    internal var configured = false

    internal var intervalManager: IntervalManager? = null

    /**
     * Updated from [TrackerConfiguration] in [notifyTracker].
     */
    internal var isGdprConsentGiven = false

    /**
     * Logs the message only on loggable build types.
     */
    private inline fun log(level: LogLevel = LogLevel.DEBUG, message: () -> String) {
        // Because log is inline and message is only invoked inside the check, the message string
        // is never built on build types that are not loggable.
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(level, tag, message())
        }
    }


    // region - Notify Tracker

    /**
     * With consent, notify tracker when the state changes.
     */
    override suspend fun notifyTracker(configuration: TrackerConfiguration) {
        log(LogLevel.INFO) { "Tracker Configuration received: $configuration" }
        // Until a configuration with hasNielsenConsent arrives, handleEvent takes its else branch
        // and only logs each event.
        isGdprConsentGiven = configuration.hasNielsenConsent
    }

    // endregion


    // region - Handle Event for Nielsen

    /**
     * Method containing the major logic of where to direct [AnalyticsTrackingData].
     *
     * This also handles setup of [NielsenEventManager] so that it knows which [SessionType]
     * we are sending data to Nielsen for.
     */
    override fun handleEvent(analyticsTrackingData: AnalyticsTrackingData) {
        // The set may hold several publisher data kinds; only the first
        // VideoAnalyticsPublisherData is consulted below.
        log(LogLevel.DEBUG) { "Nielsen Heartbeat Handle Event [analyticsTrackingData=$analyticsTrackingData]" }
        val eventData = analyticsTrackingData.eventData
        val publisherDataSet = analyticsTrackingData.publisherDataSet
        // When the set has no VideoAnalyticsPublisherData this is null, the enabled check below
        // fails, and the event is logged and dropped.
        val publisherData = publisherDataSet.filterIsInstance<VideoAnalyticsPublisherData>()
            .firstOrNull()

        // Handle Event
        if (publisherData?.nielsenConfigEnabled == true && isGdprConsentGiven) {
            // Set-up Tracker + Handle Event
            initializeTracker(eventData, publisherDataSet)
            // Configuration runs before dispatch so that the first airing or VOD event is already
            // set up when its own track method runs. VideoTrackDecoupledAdSkipped and
            // VideoPlayHeadPosition are matched here, not in handleVodEvents, so they reach their
            // handlers whatever their session kind.
            when (eventData) {
                is AiringEventData -> handleAiringEvents(eventData, publisherDataSet)
                is VodEventData -> handleVodEvents(eventData, publisherDataSet)
                is VideoPause -> trackVideoPause(eventData)
                is VideoStop -> trackVideoStop(eventData)
                is VideoComplete -> trackVideoComplete()
                is VideoTrackDecoupledAdSkipped -> trackVideoTrackDecoupledAdSkipped(
                    eventData,
                    publisherDataSet
                )

                is VideoPlayHeadPosition -> trackVideoPlayHeadPosition(eventData, publisherDataSet)

                else -> unHandledEvent(eventData)
            }
        } else {
            // Cannot Handle Data + Track Analytics
            log(LogLevel.DEBUG) { "Nielsen Enabled: ${publisherData?.nielsenConfigEnabled == true}" }
            // These logs are the only trace of an event dropped for lack of the enabled flag or of
            // consent.
            log(LogLevel.DEBUG) { "IsGDPRConsentGiven: $isGdprConsentGiven" }
            log(LogLevel.DEBUG) { "Failed to track analytics for $eventData" }
        }
    }

    /**
     * Only updates the ad playhead position while a [ContentType.PRE_ROLL_AD] is being tracked.
     */
    private fun trackVideoPlayHeadPosition(
        eventData: VideoPlayHeadPosition,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        // This dependencies call gets only the data set, with no session type or metadata, since
        // only the tracking type is needed.
        dependencies(dataSet) {
            // The qualified this reads the tracker's own configuration inside the receiver block;
            // for any other current content type the playhead event is ignored.
            if (this@NielsenTracker.configuration.currentContentType == ContentType.PRE_ROLL_AD) {
                updateAdPlayheadPosition(nielsenTrackingType = nielsenTrackingType, eventData = eventData)
            }
        }
    }

    /**
     * Events that are neither airing nor VOD never configure the instance, so if a VideoPause
     * arrives first, configuration waits for the next airing or VOD event.
     */
    private fun initializeTracker(
        eventData: AnalyticsEventData,
        dataSet: Set<AnalyticsPublisherData>
    ) = synchronized(lock) {
        // The flag is read inside the lock, so two threads handling their first events cannot both
        // pass this check at the same time.
        if (!configured) {
            when (eventData) {
                is AiringEventData -> {
                    configureInstance(
                        sessionType = if (eventData.airingMetadata.canDirectAuth) {
                            SessionType.EPLUS_CONTENT
                        } else SessionType.AUTH_SESSION,
                        dataSet = dataSet
                    )
                }

                is VodEventData -> {
                    // VOD playback is configured as UNAUTHENTICATED_SESSION, whatever flags the
                    // event carries.
                    configureInstance(
                        sessionType = SessionType.UNAUTHENTICATED_SESSION,
                        dataSet = dataSet
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * Splits the airing subtypes over their track methods; any other AiringEventData subtype goes
     * to unHandledEvent.
     */
    private fun handleAiringEvents(
        eventData: AiringEventData,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        // Every matched branch passes the publisher data set on so the handler can build its
        // dependencies block.
        when (eventData) {
            is AiringEventData.VideoPlay -> trackVideoPlayAiring(eventData, dataSet)
            is AiringEventData.VideoPlayingContent -> trackVideoPlayingContent(
                eventData,
                dataSet
            )

            is AiringEventData.VideoAdStart -> trackVideoAdStart(eventData, dataSet)
            is AiringEventData.VideoProgramChange -> trackVideoProgramChange(eventData, dataSet)
            is AiringEventData.VideoBufferStop -> trackVideoAiringBufferStop(eventData, dataSet)
            is AiringEventData.VideoTimedMetadata -> trackVideoTimedMetadata(eventData, dataSet)
            else -> unHandledEvent(eventData)
        }
    }

    /**
     * Splits the VOD subtypes over their track methods; VideoBufferStart needs only the event,
     * while the rest also receive the data set.
     */
    private fun handleVodEvents(
        eventData: VodEventData,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        // VOD subtypes not listed here fall through to unHandledEvent.
        when (eventData) {
            is VodEventData.VideoLoad -> trackVodVideoLoad(eventData, dataSet)
            is VodEventData.VideoPlay -> trackVideoPlayVod(eventData, dataSet)
            is VodEventData.VideoBufferStart -> trackVideoBufferStart(eventData)
            is VodEventData.VideoBufferStop -> trackVideoVodBufferStop(eventData, dataSet)
            is VodEventData.VideoTrackDecoupledAdStart -> trackVideoTrackDecoupledAdStart(
                eventData,
                dataSet
            )

            is VodEventData.VideoTrackDecoupledAdComplete -> trackVideoTrackDecoupledAdComplete(
                eventData,
                dataSet
            )

            else -> unHandledEvent(eventData)
        }
    }

    // endregion


    // region - (Pause/Stop/Complete) Video Pause Logic

    @Synchronized
    internal fun trackVideoPause(eventData: VideoPause) {
        // Pauses of ads send nothing; only content pauses reach the session checks below.
        log { "Track Video Pause" }
        if (!eventData.isAd) {
            // The three branches cover every pair of isAuthSession and isHeartbeat, so every
            // content pause is handled.
            when {
                eventData.sessionType.isAuthSession() && eventData.isHeartbeat -> {
                    log { "Track Video Pause: Heartbeat Stream" }
                    // On a heartbeat auth stream, stop is only sent once tracking has started; a
                    // pause before the first play is just logged.
                    if (configuration.hasTrackingStarted) {
                        log { "Track Video Pause: Heartbeat Stream: Tracking Started" }
                        nielsenStop()
                    } else {
                        log { "Track Video Pause: Tracking Not Started" }
                    }
                }

                // Non-heartbeat auth streams are stopped on every pause, with no tracking-started
                // check.
                eventData.sessionType.isAuthSession() && !eventData.isHeartbeat -> {
                    log { "Track Video Pause: Non-Heartbeat Stream" }
                    nielsenStop()
                }

                // Outside auth sessions a pause maps to nielsenPause rather than nielsenStop.
                !eventData.sessionType.isAuthSession() -> {
                    log { "Track Video Pause: Non-Authenticated" }
                    nielsenPause()
                }
            }
        }
    }

    /**
     * Stop maps to nielsenEnd, with only auth sessions gated by loading.
     */
    @Synchronized
    private fun trackVideoStop(eventData: VideoStop) {
        log { "Track Video Stop" }
        when {
            eventData.sessionType.isAuthSession() -> {
                // Example: an auth session stopped before loading began (hasLoadingStarted false)
                // sends nothing at all.
                if (eventData.hasLoadingStarted) {
                    log { "Stop: Calling Heartbeat Stop" }
                    nielsenEnd()
                }
            }

            // Non-auth sessions always send nielsenEnd on stop.
            !eventData.sessionType.isAuthSession() -> {
                nielsenEnd()
            }
        }
    }

    // This does not have configuration or heartbeat bits
    // so we always go in here
    @Synchronized
    private fun trackVideoComplete() {
        // Unlike stop, completion sends nielsenEnd for every session type.
        log { "Track Video Video Complete" }
        nielsenEnd()
    }
    // endregion


    // region - (Play) Video Play Logic

    @Synchronized
    internal fun trackVideoPlayAiring(
        eventData: AiringEventData.VideoPlay,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        // Airing play can send up to two calls, a start and then a play.
        log { "Track Video Play" }
        // The session type and airing metadata are passed to dependencies, which supplies the
        // tracking type, metadata, channel info and playback publisher used in this block.
        dependencies(dataSet, eventData.sessionType, eventData.airingMetadata) {
            // nielsenStart is sent only when loading has not started yet, and comes before any
            // play call below.
            if (!eventData.hasLoadingStarted) {
                log { "Track Video Play: has NOT Loading Started" }
                nielsenStart(
                    nielsenTrackingType = nielsenTrackingType,
                    contentMetadata = contentMetadata(eventData.airingMetadata, metadata),
                    channelInfo = channelInfo
                )
            }
            // Heartbeat streams send play only while tracking has not started; non-heartbeat
            // streams send play on every VideoPlay.
            if (eventData.isHeartbeat) {
                log { "Track Video Play: is Heartbeat" }
                // Example: a heartbeat VideoPlay with hasLoadingStarted false and
                // hasTrackingStarted false sends nielsenStart, updates the controller, then sends
                // nielsenPlay.
                if (!this@NielsenTracker.configuration.hasTrackingStarted) {
                    // The controller is moved to StartTracking before nielsenPlay is sent.
                    this@NielsenTracker.controller.update(ControlStatus.StartTracking)
                    log { "Track Video Play: Tracking Not Started" }
                    nielsenPlay(
                        isAiringContent = true,
                        trackingType = nielsenTrackingType,
                        isLive = eventData.airingMetadata.live,
                        channelInfo = channelInfo,
                        contentMetadata = contentMetadata(eventData.airingMetadata, metadata),
                        adMetadata = NielsenMetadata.adMetadata,
                        playbackPublisher = playbackPublisher
                    )
                }
            } else {
                // This path does not touch the controller.
                log { "Track Video Play: is NOT Heartbeat" }
                nielsenPlay(
                    isAiringContent = true,
                    trackingType = nielsenTrackingType,
                    isLive = eventData.airingMetadata.live,
                    channelInfo = channelInfo,
                    contentMetadata = contentMetadata(eventData.airingMetadata, metadata),
                    adMetadata = NielsenMetadata.adMetadata,
                    playbackPublisher = playbackPublisher
                )
            }
        }
    }

    /**
     * VOD play always sends nielsenPlay, with no loading or heartbeat checks.
     */
    @Synchronized
    private fun trackVideoPlayVod(
        eventData: VodEventData.VideoPlay,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        log { "Track Video Play" }
        // Only the VOD metadata is given to dependencies; the session type comes from the
        // configured instance.
        dependencies(dataSet, eventData.vodMetadata) {
            // isLive is always false for VOD, and the content metadata is built from the
            // dependencies metadata alone.
            nielsenPlay(
                isAiringContent = false,
                trackingType = nielsenTrackingType,
                isLive = false,
                channelInfo = channelInfo,
                contentMetadata = contentMetadata(metadata),
                adMetadata = NielsenMetadata.adMetadata,
                playbackPublisher = playbackPublisher
            )
        }
    }
    // endregion


    // region - Load Video Logic

    @Synchronized
    private fun trackVodVideoLoad(
        eventData: VodEventData.VideoLoad,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        // VOD load is where nielsenStart is sent for VOD, while airing sends it from
        // trackVideoPlayAiring.
        log { "Track Video Load [$eventData]" }
        // Only the VOD metadata is passed in, as in trackVideoPlayVod.
        dependencies(dataSet, eventData.vodMetadata) {
            nielsenStart(
                nielsenTrackingType = nielsenTrackingType,
                contentMetadata = contentMetadata(metadata),
                channelInfo = channelInfo
            )
        }
    }
    // endregion


    // region - Buffering Video Logic

    @Synchronized
    private fun trackVideoBufferStart(eventData: VodEventData.VideoBufferStart) {
        // Though this is a VOD event, the branch is chosen from the event's own session type and
        // its connection flag.
        log { "Track Video Buffer Start" }
        when {
            // Auth sessions hand the whole event to bufferConnected or bufferNotConnected,
            // depending on isConnected.
            eventData.sessionType.isAuthSession() -> {
                when {
                    eventData.isConnected -> {
                        log { "Track Buffering Start: Connected" }
                        bufferConnected(eventData)
                    }

                    else -> {
                        log { "Track Buffering Start: Not Connected" }
                        bufferNotConnected(eventData)
                    }
                }
            }

            else -> {
                // Outside auth sessions, buffering while connected sends nielsenBufferingStart and
                // losing the connection sends nielsenStop.
                when {
                    eventData.isConnected -> nielsenBufferingStart()
                    else -> nielsenStop()
                }
            }
        }
    }

    /**
     * Airing buffer stop passes the event and all dependencies to bufferStopAiring, which chooses
     * what to send.
     */
    @Synchronized
    private fun trackVideoAiringBufferStop(
        eventData: AiringEventData.VideoBufferStop,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        log { "Track Video Buffer Stop" }
        dependencies(dataSet, eventData.sessionType, eventData.airingMetadata) {
            // The content metadata joins the airing metadata with the dependencies metadata, as in
            // the other airing handlers.
            bufferStopAiring(
                eventData = eventData,
                nielsenTrackingType = nielsenTrackingType,
                channelInfo = channelInfo,
                contentMetadata = contentMetadata(eventData.airingMetadata, metadata),
                playbackPublisher = playbackPublisher
            )
        }
    }

    /**
     * VOD buffer stop either ends a tracked buffer or resumes playback.
     */
    @Synchronized
    private fun trackVideoVodBufferStop(
        eventData: VodEventData.VideoBufferStop,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        log { "Track Video Buffer Stop" }
        dependencies(dataSet, eventData.vodMetadata) {
            // Example: hasTrackedPreviousBuffer true sends only nielsenBufferingEnd; false sends
            // nielsenPlay with isLive false instead.
            when {
                eventData.hasTrackedPreviousBuffer -> nielsenBufferingEnd()
                else -> {
                    nielsenPlay(
                        isAiringContent = false,
                        trackingType = nielsenTrackingType,
                        isLive = false,
                        channelInfo = channelInfo,
                        contentMetadata = contentMetadata(metadata),
                        adMetadata = NielsenMetadata.adMetadata,
                        playbackPublisher = playbackPublisher
                    )
                }
            }
        }
    }
    // endregion


    // region - Video Program Change Logic

    @Synchronized
    private fun trackVideoProgramChange(
        eventData: AiringEventData.VideoProgramChange,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        // A program change sends a track-change call, then always nielsenBufferingEnd.
        log { "Track Video Track Decoupled Ad Complete [$eventData]" }
        // The session type and airing metadata feed dependencies, as in the other airing handlers.
        dependencies(dataSet, eventData.sessionType, eventData.airingMetadata) {
            if (eventData.isHeartbeat) {
                log { "Track Program Change: Heartbeat Stream" }
                nielsenTrackChangeHeartbeat(
                    eventData = eventData,
                    playbackPublisher = playbackPublisher,
                    nielsenTrackingType = nielsenTrackingType,
                    contentMetadata = contentMetadata(eventData.airingMetadata, metadata),
                    channelInfo = channelInfo,
                    contentType = eventData.contentType
                )
                // Sent after the heartbeat track change, so buffering ends once the new program's
                // data has been sent.
                nielsenBufferingEnd()
            } else {
                log { "Track Program Change: Non-Heartbeat Stream: Found Existing Video Playback Tracker" }
                nielsenTrackChangeNoHeartbeat(
                    nielsenTrackingType = nielsenTrackingType,
                    playbackPublisher = playbackPublisher,
                    isLive = eventData.airingMetadata.live,
                    contentMetadata = contentMetadata(eventData.airingMetadata, metadata),
                    channelInfo = channelInfo
                )
                // Both branches end with nielsenBufferingEnd; the non-heartbeat call passes isLive
                // instead of the event and its content type.
                nielsenBufferingEnd()
            }
        }
    }

    // endregion


    // region - Video Ad Start Logic

    @Synchronized
    private fun trackVideoAdStart(
        eventData: AiringEventData.VideoAdStart,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        // Every airing ad start sends an ad start followed by a play, with no tracking-started
        // check.
        log { "Track Video Ad Start [$eventData]" }
        dependencies(dataSet, eventData.sessionType, eventData.airingMetadata) {
            log { "Process Initial Start: Tracking Not Started" }
            // The ad start comes first, then the play call below with the shared
            // NielsenMetadata.adMetadata.
            nielsenAdStart(
                nielsenTrackingType = nielsenTrackingType
            )
            // The content metadata is still built from the airing, while ad details come from
            // NielsenMetadata.adMetadata.
            nielsenPlay(
                isAiringContent = true,
                trackingType = nielsenTrackingType,
                isLive = eventData.airingMetadata.live,
                channelInfo = channelInfo,
                contentMetadata = contentMetadata(eventData.airingMetadata, metadata),
                adMetadata = NielsenMetadata.adMetadata,
                playbackPublisher = playbackPublisher
            )
        }
    }

    // endregion


    // region - Track Decoupled Ad Logic

    @Synchronized
    private fun trackVideoTrackDecoupledAdStart(
        eventData: VodEventData.VideoTrackDecoupledAdStart,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        // Decoupled VOD ads start from the event and the dependencies metadata, not through
        // nielsenPlay.
        log { "Track Video Track Decoupled Ad Start [$eventData]" }
        dependencies(dataSet, eventData.vodMetadata) {
            // The whole event is passed on, so nielsenDecoupledAdStart can read its fields
            // directly.
            nielsenDecoupledAdStart(
                eventData = eventData,
                nielsenTrackingType = nielsenTrackingType,
                metadata = metadata
            )
        }
    }

    /**
     * Completing a decoupled ad sends only nielsenAdEnd; playback is not resumed here.
     */
    @Synchronized
    private fun trackVideoTrackDecoupledAdComplete(
        eventData: VodEventData.VideoTrackDecoupledAdComplete,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        log { "Track Video Track Decoupled Ad Complete [$eventData]" }
        // Only the tracking type is needed, so no metadata is passed to dependencies.
        dependencies(dataSet) {
            nielsenAdEnd(nielsenTrackingType)
        }
    }

    /**
     * A skip reaches this method straight from handleEvent and sends the same nielsenAdEnd as a
     * completed decoupled ad.
     */
    @Synchronized
    private fun trackVideoTrackDecoupledAdSkipped(
        eventData: VideoTrackDecoupledAdSkipped,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        log { "Track Video Track Decoupled Ad Skipped [$eventData]" }
        // As with completion, dependencies gets only the data set.
        dependencies(dataSet) {
            nielsenAdEnd(nielsenTrackingType)
        }
    }

    // endregion


    // region - Playing Content/Timed Metadata Logic

    @Synchronized
    private fun trackVideoPlayingContent(
        eventData: AiringEventData.VideoPlayingContent,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        // Playing content starts tracking the first time, and after that only acts when an ad is
        // playing.
        log { "Track Video Track Video Playing Content [$eventData]" }
        dependencies(dataSet, eventData.sessionType, eventData.airingMetadata) {
            when {
                // While tracking has not started, the controller moves to StartTracking and play
                // is sent, whatever the content type.
                this@NielsenTracker.configuration.hasTrackingStarted.not() -> {
                    // As in trackVideoPlayAiring, the controller update comes before the play
                    // call.
                    this@NielsenTracker.controller.update(ControlStatus.StartTracking)
                    log { "Playing Content: Tracking Not Started" }
                    nielsenPlay(
                        isAiringContent = true,
                        trackingType = nielsenTrackingType,
                        isLive = eventData.airingMetadata.live,
                        channelInfo = channelInfo,
                        contentMetadata = contentMetadata(eventData.airingMetadata, metadata),
                        adMetadata = NielsenMetadata.adMetadata,
                        playbackPublisher = playbackPublisher
                    )
                }

                else -> {
                    log { "Playing Content: Tracking Already Started" }
                    // Once tracking has started, only an AD content type triggers calls; any other
                    // content type sends nothing.
                    if (eventData.contentType == VideoContentType.AD) {
                        log { "Playing Content: Tracking Already Started: Ad Current Playing" }
                        // The ad is ended before play is sent again with the airing's content
                        // metadata.
                        nielsenAdEnd(nielsenTrackingType)
                        nielsenPlay(
                            isAiringContent = true,
                            trackingType = nielsenTrackingType,
                            isLive = eventData.airingMetadata.live,
                            channelInfo = channelInfo,
                            contentMetadata = contentMetadata(eventData.airingMetadata, metadata),
                            adMetadata = NielsenMetadata.adMetadata,
                            playbackPublisher = playbackPublisher
                        )
                    }
                }
            }
        }
    }

    /**
     * Timed metadata passes the event and tracking type to sendId3 on every call, with no session
     * or tracking-started check.
     */
    @Synchronized
    private fun trackVideoTimedMetadata(
        eventData: AiringEventData.VideoTimedMetadata,
        dataSet: Set<AnalyticsPublisherData>
    ) {
        log { "Track Video Timed Metadata [$eventData]" }
        dependencies(dataSet, eventData.sessionType, eventData.airingMetadata) {
            // The session type and airing metadata are used only to build the dependencies;
            // sendId3 gets the event itself.
            sendId3(
                nielsenTrackingType = nielsenTrackingType,
                eventData = eventData
            )
        }
    }

    // endregion

}
