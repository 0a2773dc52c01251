/*
 * Turns the app's video analytics events into calls on a comScore StreamingAnalytics session,
 * which is read from the configurator on every access. handleEvent is the entry point. It first
 * lets initializeTracker configure and initialize the configurator on an airing or VOD event while
 * the configurator is not yet configured. Only when the comScore config publisher is enabled and
 * consent has been recorded through notifyTracker does it route the event to airing, VOD or
 * generic handlers. Each handler takes the first PlaybackPublisherData and
 * ComscoreConfigPublisherData from the event's publisher set and works out a playhead. It then
 * uses configurator.status, configurator.metadataSet and currentContent to choose which SDK
 * notifications to send, so events must arrive in playback order for that shared state to stay
 * consistent.
 */
package com.solrotix.analytics.tracker.comscore.video

import android.content.Context
import com.comscore.streaming.AdvertisementMetadata
import com.comscore.streaming.StreamingAnalytics
import com.solrotix.analytics.app.configurator.NotifyTracker
import com.solrotix.analytics.app.configurator.TrackerConfiguration
import com.solrotix.analytics.app.publisher.ComscoreConfigPublisherData
import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackingData
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.analytics.event.video.AiringEventData
import com.solrotix.analytics.event.video.AiringMetadata
import com.solrotix.analytics.event.video.VideoComplete
import com.solrotix.analytics.event.video.VideoContentType
import com.solrotix.analytics.event.video.VideoPause
import com.solrotix.analytics.event.video.VideoSeekStart
import com.solrotix.analytics.event.video.VideoSeekStop
import com.solrotix.analytics.event.video.VideoStop
import com.solrotix.analytics.event.video.VodEventData
import com.solrotix.analytics.tracker.comscore.video.configuration.ComscoreConfigurator
import com.solrotix.analytics.tracker.comscore.video.formatter.buildContentMetadata
import com.solrotix.analytics.tracker.comscore.video.formatter.getPlayhead
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import java.util.concurrent.TimeUnit

/**
 * Keeps only the consent flags and the current media kind itself. The session, status, metadataSet
 * and configured flag all live in the configurator, which the constructor takes as a parameter and
 * by default builds from the context.
 */
class ComScoreTracker internal constructor(
    private val context: Context,
    internal val configurator: ComscoreConfigurator = ComscoreConfigurator(context)
) : AnalyticsTracker, NotifyTracker, Loggable {

    /**
     * Starts false, so handleEvent drops every event until notifyTracker (or other internal code)
     * sets it. notifyTracker copies it from hasNielsenConsent.
     */
    internal var isGdprConsentGiven: Boolean = false
    /**
     * True when the configuration is under GDPR or CCPA. It reaches the SDK only through
     * configurator.configure in initializeTracker, which runs only while configurator.configured
     * reads false.
     */
    internal var needsUserCompliance: Boolean = false
    /**
     * Passed as comscoreConsent to configurator.configure; it stays null until notifyTracker has
     * run.
     */
    internal var comscoreUCFR: String? = null
    /**
     * A getter, not a stored copy, so it always reflects the configurator's current session. Every
     * SDK call below uses ?. and is silently skipped while this is null.
     */
    private val streamingAnalytics: StreamingAnalytics?
        get() = configurator.streamingAnalytics

    /**
     * Records whether an ad or content is being measured. Ad paths store AD and content paths
     * store CONTENT; OTHER is never stored, because trackContent maps it to CONTENT. Handlers
     * compare against this value to decide whether to end or pause the previous segment.
     */
    internal var currentContent: VideoContentType = VideoContentType.CONTENT

    override val loggingTag: String
        get() = super<Loggable>.loggingTag

    // Prints the message only on loggable build types.
    private inline fun logDebug(level: LogLevel = LogLevel.DEBUG, message: () -> String) {
        // The message is a lambda, so its string is built only when the build type allows logging.
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(level, tag, message())
        }
    }

    companion object {
        /**
         * Media type codes passed to AdvertisementMetadata.Builder.mediaType: this one for airing
         * ads from trackAdStart and trackContent, VOD_MEDIA_TYPE for decoupled VOD ads.
         */
        private const val AD_START_MEDIA_TYPE: Int = 221
        private const val VOD_MEDIA_TYPE: Int = 211
    }

    /*
   * ADS TRACKING
   */
    private fun trackAdStart(airingEvent: AiringEventData.VideoAdStart, publisherDataSet: Set<AnalyticsPublisherData>) {
        logDebug { "Video Ad Start" }

        // Both publishers are required; if either is missing, the event is ignored and
        // currentContent stays unchanged.
        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        val configurationPublisherData = publisherDataSet.filterIsInstance<ComscoreConfigPublisherData>().firstOrNull()

        if (playbackPublisher != null && configurationPublisherData != null) {

            // Ends the content segment before ad metadata replaces it. If an ad is already
            // current, no end is sent, so a second ad start only swaps the metadata.
            if (currentContent == VideoContentType.CONTENT) {
                logDebug(LogLevel.INFO) { "SDK: (Ad Start) notifyEnd" }
                streamingAnalytics?.notifyEnd()
            }

            currentContent = VideoContentType.AD
            // The ad metadata wraps content metadata built from the airing. Length is fixed at 0
            // and the break number comes from the event's adBreakPos.
            val adMetadata = AdvertisementMetadata.Builder()
                .relatedContentMetadata(
                    configurator.buildContentMetadata(
                        configurationPublisherData.platform,
                        configurationPublisherData.appName,
                        configurationPublisherData.id,
                        airingEvent.airingMetadata,
                        playbackPublisher
                    )
                )
                .length(0)
                .breakNumber(airingEvent.adBreakPos.toInt())
                .mediaType(AD_START_MEDIA_TYPE)
                .build()

            logDebug(LogLevel.INFO) { "SDK: setMetadata(AD - airing ad start)" }

            streamingAnalytics?.setMetadata(adMetadata)
            // trackPlay sends play only if configurator.metadataSet is already true; this path
            // sets ad metadata without touching that flag, unlike trackContent.
            trackPlay(getPosition(playbackPublisher))
        }
    }

    /*
    * AIRING TRACKING
    */
    private fun trackAiringVideoPlayEvent(
        airingEvent: AiringEventData.VideoPlay,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        logDebug { "Video Play Event" }

        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        val configurationPublisherData = publisherDataSet.filterIsInstance<ComscoreConfigPublisherData>().firstOrNull()

        if (playbackPublisher != null && configurationPublisherData != null) {

            // Live airings ignore the player; orEmpty passes missing start or end times to
            // getPlayhead as empty strings, and the result is widened to Long.
            val position = if (airingEvent.airingMetadata.live) {
                val startDate = airingEvent.airingMetadata.startDateTime.orEmpty()
                val endDate = airingEvent.airingMetadata.endDateTime.orEmpty()
                // Live airings take the playhead from the airing's start and end times
                getPlayhead(startDate, endDate).toLong()
            } else {
                getPosition(playbackPublisher)
            }

            // The status decides whether a buffer stop is sent first. Values 4, 5, 6, 7 and 12
            // (the same list canStopBuffer accepts) get startFromPosition and notifyBufferStop
            // before trackPlay. Every other value, listed or not, goes straight to trackPlay.
            when (configurator.status) {
                -1, 0, 1, 3, 8, 9, 10, 11 -> {
                    trackPlay(position)
                }
                4, 5, 6, 7, 12 -> {
                    logDebug(LogLevel.INFO) { "SDK: (Video Play Airing) startFromPosition: $position" }
                    logDebug(LogLevel.INFO) { "SDK: (Video Play Airing) notifyBufferStop" }

                    // When metadataSet is true, trackPlay calls startFromPosition again, so on
                    // this path the position is set twice with the same value.
                    streamingAnalytics?.startFromPosition(position)
                    streamingAnalytics?.notifyBufferStop()
                    trackPlay(position)
                }
                else -> {
                    trackPlay(position)
                }
            }
        }
    }

    private fun trackAiringVideoProgramChangeEvent(
        programChangeEvent: AiringEventData.VideoProgramChange,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        logDebug { "Video Program Change Event" }
        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        val configurationPublisherData = publisherDataSet.filterIsInstance<ComscoreConfigPublisherData>().firstOrNull()
        // The end notification and the metadataSet reset come before the publisher check. A
        // program change that lacks either publisher therefore still ends the segment, and
        // trackPlay stays inert until something sets metadataSet again.
        logDebug(LogLevel.INFO) { "SDK: (Program Change) notifyEnd" }
        streamingAnalytics?.notifyEnd()
        configurator.metadataSet = false
        if (configurationPublisherData != null && playbackPublisher != null) {
            trackContent(
                programChangeEvent.contentType,
                programChangeEvent.airingMetadata,
                configurationPublisherData,
                playbackPublisher
            )
        }
        // Logs whether the new program was reported as an ad.
        logDebug(LogLevel.INFO) { "program change: idAd = ${programChangeEvent.contentType == VideoContentType.AD}" }
    }

    /**
     * Starts a new segment of the given kind without ending the previous one, so callers send
     * notifyEnd first when needed. AD builds ad metadata here and marks metadataSet itself.
     * CONTENT and OTHER both pass the airing to configurator.initialize and are recorded as
     * CONTENT.
     */
    private fun trackContent(
        contentType: VideoContentType,
        airingMetaData: AiringMetadata,
        comScorePublisherData: ComscoreConfigPublisherData,
        playbackPublisherData: PlaybackPublisherData
    ) {
        when (contentType) {
            VideoContentType.AD -> {
                // set AD metadata
                currentContent = VideoContentType.AD
                // Same ad metadata as trackAdStart but without a break number, since this path has
                // no break position to pass.
                val adMetadata = AdvertisementMetadata.Builder()
                    .relatedContentMetadata(
                        configurator.buildContentMetadata(
                            comScorePublisherData.platform,
                            comScorePublisherData.appName,
                            comScorePublisherData.id,
                            airingMetaData,
                            playbackPublisherData
                        )
                    )
                    .length(0)
                    .mediaType(AD_START_MEDIA_TYPE)
                    .build()

                logDebug(LogLevel.INFO) { "SDK: setMetadata(AD program change)" }
                streamingAnalytics?.setMetadata(adMetadata)
                // Set here so that the trackPlay just below actually notifies play instead of
                // being skipped.
                configurator.metadataSet = true

                trackPlay(getPosition(playbackPublisherData))
            }

            VideoContentType.CONTENT,
            VideoContentType.OTHER -> {
                currentContent = VideoContentType.CONTENT
                configurator.initialize(comScorePublisherData, playbackPublisherData, airingMetaData)
                // Play goes out only if metadataSet is true once initialize has returned.
                trackPlay(getPosition(playbackPublisherData))
            }
        }
    }

    /**
     * VOD TRACKING
     */
    private fun trackDecoupledAdStart(
        eventData: VodEventData.VideoTrackDecoupledAdStart,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        logDebug { "Video Play Event for Ad" }
        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        val configurationPublisherData = publisherDataSet.filterIsInstance<ComscoreConfigPublisherData>().firstOrNull()

        if (playbackPublisher != null && configurationPublisherData != null) {

            // Unlike the airing ad start, content is paused rather than ended. This happens only
            // when the status is 2, 4, 5 or 6 and content is current; a second decoupled ad start
            // while an ad is current sends nothing before the new metadata.
            if (canPause() && currentContent == VideoContentType.CONTENT) {
                streamingAnalytics?.notifyPause()
            }

            currentContent = VideoContentType.AD
            // Length is converted from seconds to milliseconds, so an event length of 30 becomes
            // 30000. uniqueId carries the event's id, and the media type is the VOD ad code.
            val adMetadata = AdvertisementMetadata.Builder()
                .relatedContentMetadata(
                    configurator.buildContentMetadata(
                        configurationPublisherData.platform,
                        configurationPublisherData.appName,
                        configurationPublisherData.id,
                        eventData.vodMetadata,
                        playbackPublisher
                    )
                )
                .mediaType(VOD_MEDIA_TYPE)
                .uniqueId(eventData.id)
                .length(TimeUnit.SECONDS.toMillis(eventData.length.toLong()))
                .build()

            logDebug(LogLevel.INFO) { "SDK: setMetadata (AD vod)" }
            streamingAnalytics?.setMetadata(adMetadata)
            trackPlay(getPosition(playbackPublisher))
        }
    }

    /**
     * Shared by almost every handler. While metadataSet is false it sends nothing, so a play
     * reported before metadata exists is dropped, not queued. Otherwise it moves the playhead
     * first and then notifies play.
     */
    private fun trackPlay(position: Long) {
        logDebug { "Play" }
        if (configurator.metadataSet) {
            logDebug(LogLevel.INFO) { "SDK: play startFromPosition: $position" }

            logDebug(LogLevel.INFO) { "SDK: notifyPlay" }
            streamingAnalytics?.startFromPosition(position)
            streamingAnalytics?.notifyPlay()
        }
    }

    /**
     * Airing overload. It needs metadataSet and a status that canBuffer accepts (-1, 0, 1, 2 or
     * 3). For a live airing the position comes from its times; otherwise it comes from the player,
     * or 0 when no playback publisher is present.
     */
    private fun trackVideoBufferStartEvent(
        bufferStartEvent: AiringEventData,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        logDebug { "Video Buffer Start Event" }
        if (configurator.metadataSet) {
            if (canBuffer()) {
                val publisherData = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
                val position = getPosition(bufferStartEvent.airingMetadata, publisherData)

                logDebug(LogLevel.INFO) { "SDK: Airing startFromPosition: $position" }
                logDebug(LogLevel.INFO) { "SDK: notifyBufferStart" }
                streamingAnalytics?.startFromPosition(position)
                streamingAnalytics?.notifyBufferStart()
            }
        }
    }

    /**
     * VOD overload. It skips the metadataSet check, does nothing while an ad is current, and
     * requires both publishers even though only the playback one is used.
     */
    private fun trackVideoBufferStartEvent(
        bufferStartEvent: VodEventData.VideoBufferStart,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        logDebug { "Video Buffer Start Event" }
        if (canBuffer() && currentContent != VideoContentType.AD) {
            val publisherData = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
            val configurationPublisherData =
                publisherDataSet.filterIsInstance<ComscoreConfigPublisherData>().firstOrNull()

            if (publisherData != null && configurationPublisherData != null) {
                val position = getPosition(publisherData)

                logDebug(LogLevel.INFO) { "SDK: bufferStart startFromPosition: $position" }
                    logDebug(LogLevel.INFO) { "SDK: notifyBufferStart" }
                    streamingAnalytics?.startFromPosition(position)
                    streamingAnalytics?.notifyBufferStart()
                }
            }
        }

    /**
     * The position is computed even when canStopBuffer rejects the status. After the buffer stop,
     * trackPlay adds a play notification whenever metadata is set.
     */
    private fun trackVideoBufferStopEvent(
        bufferEvent: AiringEventData.VideoBufferStop,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        logDebug { "Video Buffer Stop Event" }

        val publisherData = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        val position = getPosition(bufferEvent.airingMetadata, publisherData)

        if (canStopBuffer()) {
            logDebug(LogLevel.INFO) { "SDK: startFromPosition: $position" }

            logDebug(LogLevel.INFO) { "SDK: (Buffer Stop Airing) notifyBufferStop" }
            streamingAnalytics?.startFromPosition(position)
            streamingAnalytics?.notifyBufferStop()

            trackPlay(position)
        }
    }

    /**
     * VOD form with no publisher check; a missing playback publisher gives position 0.
     */
    private fun trackVideoBufferStopEvent(publisherDataSet: Set<AnalyticsPublisherData>) {
        logDebug { "Video Buffer Stop Event" }
        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        if (canStopBuffer()) {
            logDebug(LogLevel.INFO) { "SDK: (Vod) notifyBufferStop" }
            val position = getPosition(playbackPublisher)
            streamingAnalytics?.startFromPosition(position)
            streamingAnalytics?.notifyBufferStop()
            trackPlay(position)
        }
    }

    /**
     * streamingAnalytics is read from the configurator, so notifyEnd must go out before clear runs
     * on the configurator. The steps are the same as trackVideoStopEvent.
     */
    private fun trackVideoComplete() {
        logDebug { "Video Track Complete" }
        logDebug(LogLevel.INFO) { "SDK: notifyEnd" }
        streamingAnalytics?.notifyEnd()
        configurator.clear()
    }

    /**
     * Three conditions must all hold: metadataSet, a status of 2, 4, 5 or 6, and a pause source
     * that matches the current media. An ad-manager pause counts only while AD is current, and any
     * other pause only while CONTENT is current.
     */
    private fun trackVideoPauseEvent(pauseEvent: VideoPause) {
        logDebug { "Video Track Pause" }
        if (configurator.metadataSet && canPause() && canPauseMedia(pauseEvent.isAd)) {
            logDebug(LogLevel.INFO) {
                "SDK: notifyPause: eventData.isAd: ${pauseEvent.isAd}, " +
                    "currentContent=$currentContent ${canPause()}"
            }
            streamingAnalytics?.notifyPause()
        }
    }

    /**
     * Acts only when the reported type differs from currentContent, for example AD reported while
     * CONTENT is current. Since currentContent is never OTHER, an OTHER report always passes this
     * check: it skips notifyEnd and is reinitialized as CONTENT by trackContent.
     */
    private fun trackVideoPlaying(pauseEvent: AiringEventData.VideoPlayingContent, publisherDataSet: Set<AnalyticsPublisherData>) {
        logDebug { "Video Playing" }
        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        val configurationPublisherData = publisherDataSet.filterIsInstance<ComscoreConfigPublisherData>().firstOrNull()
        if (playbackPublisher != null && configurationPublisherData != null && pauseEvent.contentType != currentContent) {
            if (pauseEvent.contentType != VideoContentType.OTHER) {
                logDebug(LogLevel.INFO) { "SDK: (Video Playing) notifyEnd" }
                streamingAnalytics?.notifyEnd()
            }
            trackContent(
                pauseEvent.contentType,
                pauseEvent.airingMetadata,
                configurationPublisherData,
                playbackPublisher
            )
        }
    }

    /**
     * Airing overload. Here the seek is notified before the playhead moves, the reverse of
     * trackPlay's order. For a live airing the position comes from its start and end times.
     */
    private fun trackVideoSeekStartEvent(
        seekStartEvent: AiringEventData.VideoSeekStart,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        logDebug { "Video Seek Start Event" }
        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        if (configurator.metadataSet) {
            val position = getPosition(seekStartEvent.airingMetadata, playbackPublisher)

            logDebug(LogLevel.INFO) { "SDK: notifySeekStart" }
            logDebug(LogLevel.INFO) { "SDK: seekStart airing  startFromPosition: $position" }
            streamingAnalytics?.notifySeekStart()
            streamingAnalytics?.startFromPosition(position)
        }
    }

    /**
     * Used for the generic VideoSeekStart event; the position is the player's, or 0 without a
     * playback publisher.
     */
    private fun trackVideoSeekStartEvent(publisherDataSet: Set<AnalyticsPublisherData>) {
        logDebug { "Video Seek Start Event" }
        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()

        if (configurator.metadataSet) {
            val position = getPosition(playbackPublisher)

            logDebug(LogLevel.INFO) { "SDK: notifySeekStart" }
            logDebug(LogLevel.INFO) { "SDK: seekStart startFromPosition: $position" }
            streamingAnalytics?.notifySeekStart()
            streamingAnalytics?.startFromPosition(position)
        }
    }

    /**
     * Reached from the generic VideoStop event. It ends the session before clearing the
     * configurator, which supplies streamingAnalytics.
     */
    private fun trackVideoStopEvent() {
        logDebug { "Video Track Stop" }
        logDebug(LogLevel.INFO) { "SDK: notifyEnd" }
        streamingAnalytics?.notifyEnd()
        configurator.clear()
    }

    /**
     * Ends the ad segment, reinitializes content from the VOD metadata, and only then records
     * CONTENT. No play is sent here, and nothing happens unless both publishers are present.
     */
    private fun trackVideoTrackDecoupledAdComplete(
        decoupleAdCompleteEvent: VodEventData.VideoTrackDecoupledAdComplete,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        val configurationPublisherData = publisherDataSet.filterIsInstance<ComscoreConfigPublisherData>().firstOrNull()
        if (playbackPublisher != null && configurationPublisherData != null) {

            logDebug(LogLevel.INFO) { "SDK: (Decouple Ad) notifyEnd()" }
            streamingAnalytics?.notifyEnd()

            configurator.initialize(configurationPublisherData, playbackPublisher, decoupleAdCompleteEvent.vodMetadata)
            currentContent = VideoContentType.CONTENT
        }
    }

    /**
     * Branches on the status. For 2 and for 4 to 7, an ad that is still current is ended and
     * content is reinitialized before play; 4 to 7 also send startFromPosition and
     * notifyBufferStop first. A status outside every listed value sends nothing, yet
     * currentContent still becomes CONTENT whenever both publishers exist.
     */
    private fun trackVodVideoPlayEvent(
        vodVideoPlayEvent: VodEventData.VideoPlay,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        logDebug { "Video Play Event" }
        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        val configurationPublisherData = publisherDataSet.filterIsInstance<ComscoreConfigPublisherData>().firstOrNull()

        if (playbackPublisher != null && configurationPublisherData != null) {
            // This value is used only by the buffer-stop branch; the other branches read the
            // player position again.
            val position = getPosition(playbackPublisher)

            when (configurator.status) {
                -1, 0, 1, 3 -> {
                    trackPlay(getPosition(playbackPublisher))
                }
                2 -> {
                    if (currentContent == VideoContentType.AD) {
                        logDebug(LogLevel.INFO) { "SDK: (Video Play) notifyEnd()" }
                        streamingAnalytics?.notifyEnd()
                        configurator.initialize(configurationPublisherData, playbackPublisher, vodVideoPlayEvent.vodMetadata)
                    }
                    trackPlay(getPosition(playbackPublisher))
                }

                4, 5, 6, 7 -> {
                    if (currentContent == VideoContentType.AD) {
                        logDebug(LogLevel.INFO) { "SDK: (Video Play) notifyEnd()" }
                        streamingAnalytics?.notifyEnd()
                        configurator.initialize(configurationPublisherData, playbackPublisher, vodVideoPlayEvent.vodMetadata)
                    }

                    logDebug(LogLevel.INFO) { "SDK: bufferStop Vod startFromPosition: $position" }
                    logDebug(LogLevel.INFO) { "SDK: (Play VOD) notifyBufferStop" }
                    streamingAnalytics?.startFromPosition(position)
                    streamingAnalytics?.notifyBufferStop()
                    trackPlay(position)
                }

                8, 9, 10, 11, 12 -> {
                    trackPlay(getPosition(playbackPublisher))
                }
            }
            currentContent = VideoContentType.CONTENT
        }
    }

    /**
     * Only records flags. Settings that arrive after the configurator is configured are not pushed
     * to the SDK, because configure runs only from initializeTracker while configured is false.
     */
    override suspend fun notifyTracker(configuration: TrackerConfiguration) {
        logDebug(LogLevel.INFO) { "Tracker Configuration received: $configuration" }
        isGdprConsentGiven = configuration.hasNielsenConsent
        needsUserCompliance = configuration.isUnderGDPR || configuration.isUnderCCPA
        comscoreUCFR = configuration.comscoreUCFR
    }

    /**
     * Airing overload. No seek-end notification is sent, only play through trackPlay, and nothing
     * at all while metadataSet is false.
     */
    private fun trackVideoSeekStopEvent(
        seekEvent: AiringEventData.VideoSeekStop,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        logDebug { "Track Video Seek Stop Event" }
        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        trackPlay(getPosition(seekEvent.airingMetadata, playbackPublisher))
    }

    /**
     * Generic VideoSeekStop: sends play at the player position, or 0 without a playback publisher.
     */
    private fun trackVideoSeekStopEvent(publisherDataSet: Set<AnalyticsPublisherData>) {
        logDebug { "Track Video Seek Stop Event" }
        val playbackPublisher = publisherDataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        trackPlay(getPosition(playbackPublisher))
    }

    /**
     * Events that match no branch end here: they are logged and otherwise dropped.
     */
    private fun unhandledEvent(event: AnalyticsEventData) {
        logDebug { "Unhandled event: $event" }
    }

    /**
     * Configuration runs before the enabled and consent check, so the configurator can be
     * configured and initialized by an event that is then dropped. Dispatch happens only when the
     * first config publisher has comscoreEnabled true and isGdprConsentGiven is true; a missing
     * config publisher counts as disabled.
     */
    override fun handleEvent(analyticsTrackingData: AnalyticsTrackingData) {
        logDebug { "ComScore Heartbeat Handle Event [analyticsTrackingData=$analyticsTrackingData]" }
        val eventData = analyticsTrackingData.eventData
        val publisherDataSet = analyticsTrackingData.publisherDataSet

        val comscoreConfigPublisherData = publisherDataSet.filterIsInstance<ComscoreConfigPublisherData>().firstOrNull()
        initializeTracker(eventData, publisherDataSet)
        if (comscoreConfigPublisherData?.comscoreEnabled == true && isGdprConsentGiven) {

            when (eventData) {
                is AiringEventData -> {
                    handleAiringEvents(eventData, publisherDataSet)
                }

                is VodEventData -> {
                    handleVodEvents(eventData, publisherDataSet)
                }

                is VideoPause -> trackVideoPauseEvent(eventData)
                is VideoStop -> trackVideoStopEvent()
                is VideoSeekStart -> trackVideoSeekStartEvent(publisherDataSet)
                is VideoSeekStop -> trackVideoSeekStopEvent(publisherDataSet)
                is VideoComplete -> trackVideoComplete()
                else -> unhandledEvent(eventData)
            }
        } else {
            logDebug { "Comscore Enabled: ${comscoreConfigPublisherData?.comscoreEnabled == true}" }
            logDebug { "IsConsentGiven: $isGdprConsentGiven" }
            logDebug { "Failed to track analytics for $eventData" }
        }
    }

    /**
     * Runs only while configurator.configured reads false, and only for airing or VOD events;
     * generic events such as VideoPause never configure. Both branches pass the consent fields
     * held at this moment, and each initializes from its own airing or VOD metadata.
     */
    private fun initializeTracker(eventData: AnalyticsEventData, publisherDataSet: Set<AnalyticsPublisherData>) {
        if (!configurator.configured.get()) {
            when (eventData) {
                is AiringEventData -> {
                    // configureAndInitialize calls the second lambda (configure) before the first
                    // (initialize), and calls neither unless both publishers are present.
                    configureAndInitialize(
                        publisherDataSet,
                        { configurationPublisherData, playbackPublisherData ->
                            logDebug(LogLevel.INFO) { "trackBlock: Initialize" }
                            logDebug(LogLevel.INFO) { "trackBlock: Initialize airing ${eventData.airingMetadata.name}" }
                            configurator.initialize(
                                configurationPublisherData,
                                playbackPublisherData,
                                eventData.airingMetadata
                            )
                        },
                        { configurationPublisherData ->
                            logDebug(LogLevel.INFO) { "trackBlock: Configure airing ${eventData.airingMetadata.name}" }
                            configurator.configure(
                                enabled = configurationPublisherData.comscoreEnabled,
                                comScoreId = configurationPublisherData.id,
                                comscoreConsent = comscoreUCFR,
                                needsUserCompliance = needsUserCompliance
                            )
                        }
                    )
                }

                is VodEventData -> {
                    configureAndInitialize(
                        publisherDataSet,
                        { configurationPublisherData, playbackPublisherData ->
                            logDebug(LogLevel.INFO) { "trackBlock: Initialize vod ${eventData.vodMetadata.name}" }
                            configurator.initialize(
                                configurationPublisherData,
                                playbackPublisherData,
                                eventData.vodMetadata
                            )
                        },
                        { configurationPublisherData ->
                            logDebug(LogLevel.INFO) { "trackBlock: Configure vod ${eventData.vodMetadata.name}" }
                            configurator.configure(
                                enabled = configurationPublisherData.comscoreEnabled,
                                comScoreId = configurationPublisherData.id,
                                comscoreConsent = comscoreUCFR,
                                needsUserCompliance = needsUserCompliance
                            )
                        }
                    )
                }
            }
        }
    }

    /**
     * VOD events go to their VOD-specific handlers. Buffer stop uses the publisher-only overload
     * shared with the generic path, and any unlisted VOD type is logged and dropped.
     */
    private fun handleVodEvents(
        eventData: VodEventData,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        when (eventData) {
            is VodEventData.VideoPlay -> trackVodVideoPlayEvent(eventData, publisherDataSet)
            is VodEventData.VideoBufferStop -> trackVideoBufferStopEvent(publisherDataSet)
            is VodEventData.VideoTrackDecoupledAdStart -> trackDecoupledAdStart(eventData, publisherDataSet)
            is VodEventData.VideoTrackDecoupledAdComplete -> trackVideoTrackDecoupledAdComplete(
                eventData,
                publisherDataSet
            )

            is VodEventData.VideoBufferStart -> trackVideoBufferStartEvent(eventData, publisherDataSet)
            else -> unhandledEvent(eventData)
        }
    }

    /**
     * Buffer and seek events use the airing overloads, which derive a live playhead from the
     * airing's start and end times; any unlisted airing type is logged and dropped.
     */
    private fun handleAiringEvents(
        eventData: AiringEventData,
        publisherDataSet: Set<AnalyticsPublisherData>
    ) {
        when (eventData) {
            is AiringEventData.VideoPlay -> trackAiringVideoPlayEvent(eventData, publisherDataSet)
            is AiringEventData.VideoBufferStart -> trackVideoBufferStartEvent(eventData, publisherDataSet)
            is AiringEventData.VideoBufferStop -> trackVideoBufferStopEvent(eventData, publisherDataSet)
            is AiringEventData.VideoSeekStart -> trackVideoSeekStartEvent(eventData, publisherDataSet)
            is AiringEventData.VideoSeekStop -> trackVideoSeekStopEvent(eventData, publisherDataSet)
            is AiringEventData.VideoProgramChange -> trackAiringVideoProgramChangeEvent(
                eventData,
                publisherDataSet
            )
            is AiringEventData.VideoPlayingContent -> trackVideoPlaying(eventData, publisherDataSet)
            is AiringEventData.VideoAdStart -> trackAdStart(eventData, publisherDataSet)
            else -> unhandledEvent(eventData)
        }
    }

    /**
     * With AD current, a pause from the ad manager (true) returns true and any other pause returns
     * false; with CONTENT current the results are reversed.
     */
    private fun canPauseMedia(pauseFromAdManager: Boolean): Boolean {
        return when (currentContent) {
            VideoContentType.AD -> pauseFromAdManager
            VideoContentType.CONTENT,
            VideoContentType.OTHER -> !pauseFromAdManager
        }
    }

    /**
     * Shared by the pause handler and the decoupled ad start: only statuses 2, 4, 5 and 6 allow a
     * pause.
     */
    private fun canPause(): Boolean {
        return when (configurator.status) {
            2, 4, 5, 6 -> true
            else -> false
        }
    }

    /**
     * Calls the publisher's currentPosition function afresh on each call, so the value is current
     * at that moment. It returns 0 when the publisher or its function is null.
     */
    internal fun getPosition(playbackPublisherData: PlaybackPublisherData?): Long {
        return playbackPublisherData?.currentPosition?.invoke() ?: 0
    }

    /**
     * Live airings get the playhead from their start and end times, as in
     * trackAiringVideoPlayEvent; all other airings use the player position, or 0 without a
     * publisher.
     */
    private fun getPosition(airingMetadata: AiringMetadata, playbackPublisher: PlaybackPublisherData?): Long {
        return if (airingMetadata.live) {
            val startDate = airingMetadata.startDateTime.orEmpty()
            val endDate = airingMetadata.endDateTime.orEmpty()
            // Live airings take the playhead from the airing's start and end times
            getPlayhead(startDate, endDate).toLong()
        } else {
            getPosition(playbackPublisher)
        }
    }

    /**
     * This list and canStopBuffer's list do not overlap; status 2, for example, allows a buffer
     * start but not a buffer stop.
     */
    private fun canBuffer(): Boolean {
        /*
        * bufferStart is only sent from these SDK states.
        */
        return when (configurator.status) {
            -1, 0, 1, 2, 3 -> true
            else -> false
        }
    }

    /**
     * The same list drives the buffer-stop branch in both play handlers, though the airing
     * handler's else case also covers these values.
     */
    private fun canStopBuffer(): Boolean {
        /*
        * bufferStop is only sent from these SDK states.
        */
        return when (configurator.status) {
            4, 5, 6, 7, 12 -> true
            else -> false
        }
    }

    /**
     * Uses only the first config and playback publishers; if either is missing, neither lambda
     * runs. configure always runs before initialize, and both default to no-ops.
     */
    internal fun configureAndInitialize(
        publiherDataDependencies: Set<AnalyticsPublisherData>,
        initialize: (comScoreConfig: ComscoreConfigPublisherData, playbackPublisher: PlaybackPublisherData) -> Unit = { comScoreConfig, playbackPublisher -> },
        configure: (comScoreConfig: ComscoreConfigPublisherData) -> Unit = { }
    ) {
        val comScoreConfigDependency = publiherDataDependencies.filterIsInstance<ComscoreConfigPublisherData>().firstOrNull()
        val playbackDependency = publiherDataDependencies.filterIsInstance<PlaybackPublisherData>().firstOrNull()

        if (comScoreConfigDependency != null && playbackDependency != null) {
            configure(comScoreConfigDependency)
            initialize(comScoreConfigDependency, playbackDependency)
        }
    }
}
