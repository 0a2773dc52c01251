/*
 * Turns the app's video analytics events into calls on the Adobe Media tracker, and does so only
 * after a configuration with consent has arrived through notifyTracker. handleEvent configures the
 * instance manager the first time it is needed and dispatches by event type. Airing and VOD event
 * families go through their own when blocks into shared buffer, seek and ad helpers. Loading or
 * playing starts a media session through trackLoad, which also starts a coroutine that pushes the
 * playhead once a second until clearJob stops it. The trackingStarted flag is set by the first ad
 * start or playing-content event, and until then many heartbeat-stream calls are skipped.
 */
package com.solrotix.analytics.tracker.adobe.video

import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MediaTracker
import com.solrotix.analytics.app.configurator.NotifyTracker
import com.solrotix.analytics.app.configurator.TrackerConfiguration
import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.app.publisher.VideoAnalyticsPublisherData
import com.solrotix.analytics.core.AnalyticsTracker
import com.solrotix.analytics.core.AnalyticsTrackingData
import com.solrotix.analytics.core.publisher.AnalyticsPublisherData
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.analytics.event.video.AiringEventData
import com.solrotix.analytics.event.video.BitRateChanged
import com.solrotix.analytics.event.video.ErrorOccurred
import com.solrotix.analytics.event.video.SessionType
import com.solrotix.analytics.event.video.VideoComplete
import com.solrotix.analytics.event.video.VideoContentType
import com.solrotix.analytics.event.video.VideoLoadData
import com.solrotix.analytics.event.video.VideoPause
import com.solrotix.analytics.event.video.VideoSeekStart
import com.solrotix.analytics.event.video.VideoSeekStop
import com.solrotix.analytics.event.video.VideoStop
import com.solrotix.analytics.event.video.VideoTrackDecoupledAdSkipped
import com.solrotix.analytics.event.video.VodEventData
import com.solrotix.analytics.tracker.adobe.video.formatter.toMediaObject
import com.solrotix.logging.Loggable
import com.solrotix.logging.logd
import com.solrotix.logging.logi
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * An [AnalyticsTracker] implementation for Adobe video tracking
 *
 * @property coroutineScope is used to launch background work in a new coroutine.
 * @property adobeInstanceManager provides access to the tracker instance
 */
public class AdobeHeartbeatTracker(
    private val coroutineScope: CoroutineScope,
    internal val adobeInstanceManager: AdobeInstanceManager = AdobeInstanceManager(),
) : AnalyticsTracker, Loggable, NotifyTracker {

    /**
     * Coroutine started by trackLoad that pushes the playhead each second. Every new load cancels
     * and replaces it, and clearJob cancels it and sets it to null.
     */
    private var intervalJob: Job? = null
    /**
     * Set to true only by trackVideoAdStartEvent and trackVideoPlayingContentEvent, and nothing in
     * this class sets it back to false. While it is false, heartbeat-stream pause, buffer, seek,
     * play and program-change handling is held back.
     */
    internal val trackingStarted: AtomicBoolean = AtomicBoolean(false)
    /**
     * Stays false until notifyTracker runs, and every event handled before then is dropped rather
     * than queued. Each new configuration overwrites it, so consent can also be turned off again
     * later.
     */
    internal var isGdprConsentGiven: Boolean = false
    /**
     * Loop condition of updateFlow. trackLoad sets it to true and clearJob sets it to false, and
     * that is what ends the once-a-second emission.
     */
    private val intervalEnabled = AtomicBoolean(false)

    override suspend fun notifyTracker(configuration: TrackerConfiguration) {
        logi("Tracker Configuration received: $configuration")
        // Only the consent flag is taken from the configuration, and the rest of it is just
        // logged.
        isGdprConsentGiven = configuration.hasAdobeConsent
    }

    override fun handleEvent(analyticsTrackingData: AnalyticsTrackingData) {
        logd("Adobe Heartbeat Handle Event [analyticsTrackingData=$analyticsTrackingData]")

        val eventData = analyticsTrackingData.eventData
        val dataSet = analyticsTrackingData.publisherDataSet

        // Without consent the method returns having made no tracker calls, not even configuration.
        if (isGdprConsentGiven) {
            // This runs on every consented event, but it only configures while no media tracker
            // exists, so only the first event pays the setup cost.
            initializeTracker()

            // configure can leave the manager unconfigured. Checking after initializeTracker keeps
            // every dispatch below from running against a missing tracker.
            if (!adobeInstanceManager.configured) {
                // if trackerInstance was unable to be created, skip all tracking calls
                return
            }

            // VOD and airing events are split again by subtype below. Standalone events such as
            // pause, stop and seek go straight to their handlers, and any other type goes to
            // unHandledEvent.
            when (eventData) {
                is VodEventData -> {
                    trackVodEvent(eventData, dataSet)
                }
                is AiringEventData -> {
                    trackAiringEvent(eventData, dataSet)
                }
                is VideoPause -> {
                    trackVideoPauseEvent(eventData)
                }
                is VideoStop -> {
                    trackVideoStopEvent(eventData)
                }
                is VideoSeekStart -> {
                    trackVideoSeekStartEvent(eventData)
                }
                is VideoSeekStop -> {
                    trackVideoSeekStopEvent(eventData)
                }
                is VideoComplete -> {
                    trackVideoCompleteEvent(eventData)
                }
                is BitRateChanged -> trackBitRateChanged(eventData)
                is ErrorOccurred -> trackVideoError(eventData)
                is VideoTrackDecoupledAdSkipped -> {
                    trackVideoTrackDecoupledAdSkippedEvent(eventData)
                }
                else -> {
                    unHandledEvent(eventData)
                }
            }
        }
    }

    private fun initializeTracker() {
        // configure the Adobe instance if no media tracker exists yet
        if (adobeInstanceManager.mediaTracker == null) {
            // If configure fails to create a media tracker, the next event tries again, because
            // mediaTracker is still null.
            adobeInstanceManager.configure()
        }
    }

    private fun trackAiringEvent(eventData: AiringEventData, dataSet: Set<AnalyticsPublisherData>) {
        // Airing has no load event, so a session starts on VideoPlay or VideoProgramChange. The
        // airing seek variants share seekStart and seekStop with the standalone seek events.
        when (eventData) {
            is AiringEventData.VideoPlay -> {
                trackAiringVideoPlayEvent(eventData, dataSet)
            }
            is AiringEventData.VideoBufferStop -> {
                trackVideoBufferStopEvent(eventData)
            }
            is AiringEventData.VideoPlayingContent -> {
                trackVideoPlayingContentEvent(eventData)
            }
            is AiringEventData.VideoProgramChange -> {
                trackAiringVideoProgramChangeEvent(eventData, dataSet)
            }
            is AiringEventData.VideoAdStart -> {
                trackVideoAdStartEvent(eventData)
            }
            is AiringEventData.VideoBufferStart -> {
                trackVideoBufferStartEvent(eventData)
            }
            is AiringEventData.VideoSeekStart -> {
                trackVideoSeekStartEvent(eventData)
            }
            is AiringEventData.VideoSeekStop -> {
                trackVideoSeekStopEvent(eventData)
            }
            else -> {
                unHandledEvent(eventData)
            }
        }
    }

    private fun trackVodEvent(eventData: VodEventData, dataSet: Set<AnalyticsPublisherData>) {
        // For VOD the session starts on VideoLoad, and VideoPlay only resumes with trackPlay.
        // Subtypes not listed here fall into the empty else and are dropped silently, while the
        // airing branch forwards them to unHandledEvent.
        when (eventData) {
            is VodEventData.VideoLoad -> {
                trackVodVideoLoadEvent(eventData, dataSet)
            }
            is VodEventData.VideoPlay -> {
                trackVodVideoPlayEvent()
            }
            is VodEventData.VideoBufferStart -> {
                trackVideoBufferStartEvent(eventData)
            }
            is VodEventData.VideoBufferStop -> {
                trackVideoBufferStopEvent(eventData)
            }
            is VodEventData.VideoTrackDecoupledAdStart -> {
                trackVideoTrackDecoupledAdStartEvent(eventData)
            }
            is VodEventData.VideoTrackDecoupledAdComplete -> {
                trackVideoTrackDecoupledAdCompleteEvent(eventData)
            }
            is VodEventData.ConfigureConviva -> {
                // This subtype is widened to AnalyticsEventData so that the general unHandledEvent
                // overload receives it.
                unHandledEvent(eventData as AnalyticsEventData)
            }
            else -> {}
        }
    }

    private fun trackVodVideoLoadEvent(eventData: VodEventData.VideoLoad, dataSet: Set<AnalyticsPublisherData>) {
        logd("Track Video Load [$eventData]")

        // Without a VideoAnalyticsPublisherData in the set, no session is started for this load
        // and nothing is logged beyond the line above.
        val videoPublisherData = dataSet.filterIsInstance<VideoAnalyticsPublisherData>().firstOrNull()

        if (videoPublisherData != null) {
            coroutineScope.launch {
                // The metadata builder runs on the Main dispatcher, and trackLoad then continues
                // on the dispatcher of coroutineScope.
                val metadata = withContext(Dispatchers.Main) {
                    vodVideoLoadMetadata(
                        dataSet = dataSet,
                        eventData = eventData,
                        videoPublisher = videoPublisherData,
                    )
                }

                // mediaTracker is read again after the suspension. If it is null by then, the load
                // is skipped and no ticker starts.
                adobeInstanceManager.mediaTracker?.let { mediaTracker ->
                    trackLoad(
                        mediaTracker = mediaTracker,
                        metadata = metadata,
                        videoLoadData = eventData.videoLoadData,
                        dataSet = dataSet,
                    )
                }
            }
        }
    }

    //region Convenience functions for Adobe media tracker vars
    private fun trackLoad(
        mediaTracker: MediaTracker,
        metadata: Map<String, String>,
        videoLoadData: VideoLoadData?,
        dataSet: Set<AnalyticsPublisherData>,
    ) {
        // PlaybackPublisherData is optional here. Without it the playhead falls back to 0.0 and
        // the length to 0.0.
        val streamTimingPublisherData = dataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        // This must be true before the flow is collected, otherwise the while loop in updateFlow
        // exits at once and no playhead update is ever sent.
        intervalEnabled.set(true)

        // A single value is flat-mapped into the once-a-second updateFlow ticker. The collector
        // ignores the emitted value and only uses each tick as a cue to read the playhead.
        val flow: Flow<VideoLoadData?> = flowOf(videoLoadData?.name).flatMapLatest {
            updateFlow(videoLoadData)
        }

        // Cancelling the previous job first keeps two tickers from pushing playheads at the same
        // time when sessions are restarted, for example on a program change.
        intervalJob?.cancel()
        intervalJob = coroutineScope.launch {
            flow.collectLatest {
                // For live streams the current UTC time in milliseconds is converted to seconds,
                // and TimeUnit truncates: 90_500 ms becomes 90 and then 90.0. Otherwise
                // playheadPosition() is used unchanged. It is read fresh on every tick.
                val playheadPosition = streamTimingPublisherData?.let { publisherData ->
                    if (publisherData.isLive) {
                        TimeUnit.SECONDS.convert(
                            publisherData.currentUTCTime(),
                            TimeUnit.MILLISECONDS,
                        ).toDouble()
                    } else {
                        publisherData.playheadPosition()
                    }
                } ?: 0.0

                logd("trackLoad intervalJob [playheadPosition=$playheadPosition]")
                mediaTracker.updateCurrentPlayhead(playheadPosition)
            }
        }

        // The length is lengthLiveAiring when that is present, otherwise duration() converted from
        // milliseconds to whole seconds: 125_900 becomes 125.0, and a missing duration gives 0.0.
        // resumed defaults to false when it is missing.
        val adobeMedia = videoLoadData?.let { adobeLoadData ->
            val totalLengthSeconds = adobeLoadData.lengthLiveAiring ?:
                TimeUnit.SECONDS.convert(
                    streamTimingPublisherData?.duration?.invoke() ?: 0L,
                    TimeUnit.MILLISECONDS,
                ).toDouble()

            adobeLoadData.toMediaObject(
                totalLengthSeconds,
                streamTimingPublisherData?.resumed?.invoke() ?: false,
            )
        }

        // The session starts right after the ticker is launched. With no load data it starts with
        // an empty media map and only the metadata.
        mediaTracker.trackSessionStart(adobeMedia ?: emptyMap(), metadata)
    }
    //endregion

    private fun trackAiringVideoPlayEvent(
        eventData: AiringEventData.VideoPlay,
        dataSet: Set<AnalyticsPublisherData>,
    ): Job = coroutineScope.launch {
        logd("Track Video Play")

        // Without PlaybackPublisherData the whole play event is dropped: no session is started and
        // no trackPlay is sent.
        val streamTimingPublisherData = dataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
            ?: return@launch

        // Metadata is built on the Main dispatcher, as in the VOD load path.
        val programChangeMetadata = withContext(Dispatchers.Main) {
            airingVideoPlayMetadata(
                dataSet = dataSet,
                eventData = eventData,
                playbackPublisher = streamTimingPublisherData,
            )
        }

        adobeInstanceManager.mediaTracker?.let { mediaTracker ->
            trackLoad(
                mediaTracker = mediaTracker,
                metadata = programChangeMetadata,
                videoLoadData = eventData.videoLoadData,
                dataSet = dataSet,
            )
        }
        // This runs in the same coroutine after trackLoad, so the play call always comes after the
        // session-start call.
        trackVideoPlay(eventData)
    }

    //region Convenience functions for Adobe media tracker events
    private fun trackVideoPlay(eventData: AiringEventData.VideoPlay) {
        // On a heartbeat stream that has started loading, play is sent only while trackingStarted
        // is false. After an ad start or playing-content event has set it, this path sends
        // nothing. Every other case always sends play.
        if (eventData.hasLoadingStarted && eventData.isHeartbeat) {
            logd("Track Video Play: Heartbeat Stream")
            if (!trackingStarted.get()) {
                logd("Track Video Play: Heartbeat Stream: Tracking Already Started")
                adobeInstanceManager.mediaTracker?.trackPlay()
            }
        } else {
            logd("Track Video Play: Non-Heartbeat Stream")
            adobeInstanceManager.mediaTracker?.trackPlay()
        }
    }

    private fun trackVideoBufferStartEvent(eventData: AiringEventData.VideoBufferStart) {
        // Both buffer-start overloads take the same three fields from their own event type and
        // share bufferStartEvent.
        adobeInstanceManager.mediaTracker?.let { mediaTracker ->
            bufferStartEvent(
                mediaTracker = mediaTracker,
                sessionType = eventData.sessionType,
                isHeartbeat = eventData.isHeartbeat,
                isConnected = eventData.isConnected,
            )
        }
    }

    private fun trackVideoBufferStartEvent(eventData: VodEventData.VideoBufferStart) {
        adobeInstanceManager.mediaTracker?.let { mediaTracker ->
            bufferStartEvent(
                mediaTracker = mediaTracker,
                sessionType = eventData.sessionType,
                isHeartbeat = eventData.isHeartbeat,
                isConnected = eventData.isConnected,
            )
        }
    }

    private fun bufferStartEvent(
        mediaTracker: MediaTracker,
        sessionType: SessionType,
        isHeartbeat: Boolean,
        isConnected: Boolean,
    ) {
        logd("Track Video Buffer Start")

        // When connected, BufferStart is sent, though for heartbeat streams only after tracking
        // has started. When not connected, the buffer is recorded as trackPause instead, again
        // gated by trackingStarted for heartbeat streams. For example, not connected with
        // isHeartbeat false leads to an immediate pause.
        if (isConnected && isHeartbeat) {
            logd("Track Buffering Start: Connected")
            logd("Track Buffering Start: Connected: Heartbeat Stream")
            if (trackingStarted.get()) {
                logd("Track Buffering Start: Connected: Heartbeat Stream: Tracking Started")
                mediaTracker.trackDecoupledAdEvent(Media.Event.BufferStart)
            }
        } else if (isConnected && !isHeartbeat) {
            logd("Track Buffering Start: Connected: Non-Heartbeat Stream")
            mediaTracker.trackDecoupledAdEvent(Media.Event.BufferStart)
        } else if (!isConnected && isHeartbeat) {
            logd("Track Buffering Start: Not Connected: Heartbeat Stream")
            if (trackingStarted.get()) {
                logd("Track Buffering Start: Not Connected: Heartbeat Stream: Tracking Started")
                mediaTracker.trackPause()
            } else {
                logd("Track Buffering Start: Not Connected: Heartbeat Stream: Tracking Not Started")
            }
        } else {
            logd("Track Buffering Start: Not Connected: Non-Heartbeat Stream")
            mediaTracker.trackPause()
        }
    }

    private fun trackVideoBufferStopEvent(eventData: AiringEventData.VideoBufferStop) {
        logd("Track Video Buffer Stop")
        adobeInstanceManager.mediaTracker?.let { mediaTracker ->
            trackAuthVideoBufferStop(mediaTracker, eventData)
        }
    }

    private fun trackVideoBufferStopEvent(eventData: VodEventData.VideoBufferStop) {
        logd("Track Video Buffer Stop")
        // If a buffer was tracked earlier, this closes it with BufferComplete. Otherwise the
        // earlier state was a pause, so play resumes, with no trackingStarted check in this VOD
        // version.
        if (eventData.hasTrackedPreviousBuffer) {
            adobeInstanceManager.mediaTracker?.trackDecoupledAdEvent(Media.Event.BufferComplete)
        } else {
            adobeInstanceManager.mediaTracker?.trackPlay()
        }
    }

    private fun trackAuthVideoBufferStop(mediaTracker: MediaTracker, eventData: AiringEventData.VideoBufferStop) {
        // This mirrors the VOD buffer stop, except that resuming after a pause on a heartbeat
        // stream waits until tracking has started.
        if (eventData.hasTrackedPreviousBuffer) {
            logd("Track Buffering Stop: Previous Buffer")
            mediaTracker.trackDecoupledAdEvent(Media.Event.BufferComplete)
        } else {
            logd("Track Buffering Stop: Previous Pause")
            if (eventData.isHeartbeat) {
                logd("Track Buffering Stop: Previous Pause: Heartbeat Stream")
                if (trackingStarted.get()) {
                    logd("Track Buffering Stop: Previous Pause: Heartbeat Stream: Tracking Started")
                    mediaTracker.trackPlay()
                } else {
                    logd("Track Buffering Stop: Previous Pause: Heartbeat Stream: Tracking Not Started")
                }
            } else {
                logd("Track Buffering Stop: Previous Pause: Non-Heartbeat Stream")
                mediaTracker.trackPlay()
            }
        }
    }

    private fun trackBitRateChanged(eventData: BitRateChanged) {
        // The bitrate and fps come from the event, and the other two QoE fields are fixed at 0.0
        // and 0. The object is updated before BitrateChange is sent so the event carries the new
        // values.
        val qoeObject = Media.createQoEObject(
            eventData.bitrate,
            0.0,
            eventData.fps,
            0,
        )

        adobeInstanceManager.mediaTracker?.updateQoEObject(qoeObject)
        adobeInstanceManager.mediaTracker?.trackEvent(Media.Event.BitrateChange, null, null)
    }

    private fun trackVideoError(eventData: ErrorOccurred) {
        val error = eventData.error
        adobeInstanceManager.mediaTracker?.trackError(error)
    }
    //endregion

    // Emits the load data every second while the interval is enabled
    internal fun updateFlow(
        videoLoadData: VideoLoadData?,
    ): Flow<VideoLoadData?> = flow {
        // The flag is checked before each emit, and the first emit happens at once. Clearing the
        // flag ends the loop after the current delay, while cancelling the collecting job stops it
        // during the delay.
        while (intervalEnabled.get()) {
            logd("updateFlow")
            emit(videoLoadData)
            delay(1000L)
        }
    }

    private fun trackVideoPauseEvent(eventData: VideoPause) {
        logd("Track Video Pause")

        // Auth sessions always pause. Non-auth heartbeat streams pause only after tracking has
        // started, and every other case always pauses.
        if (eventData.sessionType.isAuthSession()) {
            logd("Track Video Pause: Auth Session")
            adobeInstanceManager.mediaTracker?.trackPause()
        } else if (!eventData.sessionType.isAuthSession() && eventData.isHeartbeat) {
            logd("Track Video Pause: Heartbeat Stream")
            if (trackingStarted.get()) {
                logd("Track Video Pause: Heartbeat Stream: Tracking Started")
                adobeInstanceManager.mediaTracker?.trackPause()
            }
        } else {
            logd("Track Video Pause: Non-Heartbeat Stream")
            adobeInstanceManager.mediaTracker?.trackPause()
        }
    }

    private fun trackVideoStopEvent(eventData: VideoStop) {
        logd("Track Video Stop")

        // An auth session, or any session whose loading has started, is paused, ended and has its
        // ticker stopped, in that order. A stop in any other case leaves the session and ticker as
        // they are.
        if (eventData.sessionType.isAuthSession()) {
            adobeInstanceManager.mediaTracker?.trackPause()
            adobeInstanceManager.mediaTracker?.trackSessionEnd()
            clearJob()
        } else if (eventData.hasLoadingStarted) {
            logd("Stop: Calling Heartbeat Stop")
            adobeInstanceManager.mediaTracker?.trackPause()
            adobeInstanceManager.mediaTracker?.trackSessionEnd()
            clearJob()
        }
    }

    private fun trackVideoSeekStartEvent(eventData: VideoSeekStart) {
        logd("Track Video Seek Start")
        // Both seek-start overloads pass the same fields to seekStart, and the seek-stop pair does
        // the same for seekStop.
        adobeInstanceManager.mediaTracker?.let { mediaTracker ->
            seekStart(
                mediaTracker = mediaTracker,
                sessionType = eventData.sessionType,
                isHeartbeat = eventData.isHeartbeat,
            )
        }
    }

    private fun trackVideoSeekStartEvent(eventData: AiringEventData.VideoSeekStart) {
        logd("Track Video Seek Start")
        adobeInstanceManager.mediaTracker?.let { mediaTracker ->
            seekStart(
                mediaTracker = mediaTracker,
                sessionType = eventData.sessionType,
                isHeartbeat = eventData.isHeartbeat,
            )
        }
    }

    private fun trackVideoSeekStopEvent(eventData: VideoSeekStop) {
        logd("Track Video Seek Stop")
        adobeInstanceManager.mediaTracker?.let { mediaTracker ->
            seekStop(
                mediaTracker = mediaTracker,
                sessionType = eventData.sessionType,
                isHeartbeat = eventData.isHeartbeat,
            )
        }
    }

    private fun trackVideoSeekStopEvent(eventData: AiringEventData.VideoSeekStop) {
        logd("Track Video Seek Stop")
        adobeInstanceManager.mediaTracker?.let { mediaTracker ->
            seekStop(
                mediaTracker = mediaTracker,
                sessionType = eventData.sessionType,
                isHeartbeat = eventData.isHeartbeat,
            )
        }
    }

    private fun seekStart(mediaTracker: MediaTracker, sessionType: SessionType, isHeartbeat: Boolean) {
        // SeekStart is skipped only for auth heartbeat streams before tracking has started.
        // Non-auth sessions always send it, whatever isHeartbeat is.
        if (sessionType.isAuthSession() && isHeartbeat) {
            logd("Track Seek Start: Heartbeat Stream")
            if (trackingStarted.get()) {
                logd("Track Seek Start: Heartbeat Stream: Tracking Started")
                mediaTracker.trackDecoupledAdEvent(Media.Event.SeekStart)
            } else {
                logd("Track Seek Start: Heartbeat Stream: Tracking Not Started")
            }
        } else if (sessionType.isAuthSession() && !isHeartbeat) {
            logd("Track Seek Start: Non-Heartbeat Stream")
            mediaTracker.trackDecoupledAdEvent(Media.Event.SeekStart)
        } else {
            mediaTracker.trackDecoupledAdEvent(Media.Event.SeekStart)
        }
    }

    private fun seekStop(mediaTracker: MediaTracker, sessionType: SessionType, isHeartbeat: Boolean) {
        // The same gating as seekStart, applied to SeekComplete.
        if (sessionType.isAuthSession() && isHeartbeat) {
            logd("Track Seek Stop: Heartbeat Stream")
            if (trackingStarted.get()) {
                logd("Track Seek Stop: Heartbeat Stream: Tracking Started")
                mediaTracker.trackDecoupledAdEvent(Media.Event.SeekComplete)
            } else {
                logd("Track Seek Stop: Heartbeat Stream: Tracking Not Started")
            }
        } else if (sessionType.isAuthSession() && !isHeartbeat) {
            logd("Track Seek Stop: Non-Heartbeat Stream")
            mediaTracker.trackDecoupledAdEvent(Media.Event.SeekComplete)
        } else {
            mediaTracker.trackDecoupledAdEvent(Media.Event.SeekComplete)
        }
    }

    private fun trackVideoCompleteEvent(eventData: VideoComplete) {
        logd("Track Video Video Complete")

        // Every branch ends in trackComplete. The session type, isHeartbeat and trackingStarted
        // only decide which log line is written.
        if (eventData.sessionType.isAuthSession() && eventData.isHeartbeat) {
            logd("Track Video Complete: Heartbeat Stream")
            if (trackingStarted.get()) {
                logd("Track Video Complete: Heartbeat Stream: Tracking Started")
                adobeInstanceManager.mediaTracker?.trackComplete()
            } else {
                logd("Track Video Complete: Non-Heartbeat Stream")
                adobeInstanceManager.mediaTracker?.trackComplete()
            }
        } else {
            adobeInstanceManager.mediaTracker?.trackComplete()
        }
    }

    private fun trackAdStart(
        mediaTracker: MediaTracker,
        position: Long,
        startTime: Double,
        length: Double,
        metadata: Map<String, String>,
    ) {
        logd("Track Video Ad Start [position = $position], startTime = $startTime, length = $length, metadata = $metadata")

        // The ad break is opened first, using the caller's position and startTime. The ad itself
        // then gets fixed name and id labels with the same position and the given length, and the
        // metadata goes only on AdStart.
        mediaTracker.trackEvent(
            Media.Event.AdBreakStart,
            Media.createAdBreakObject("ESPN Ad Break", position, startTime),
            null,
        )

        mediaTracker.trackEvent(
            Media.Event.AdStart,
            Media.createAdObject("ESPN Ad", "ESPN Ad ID", position, length),
            metadata,
        )
    }

    private fun trackVideoAdStartEvent(eventData: AiringEventData.VideoAdStart) {
        logd("Track Video Ad Start [$eventData]")
        // Only the first ad start before any tracking does anything here. It sets trackingStarted,
        // opens the break and ad, then sends play, so later VideoAdStart events are ignored by
        // this method.
        if (!trackingStarted.get()) {
            trackingStarted.set(true)
            adobeInstanceManager.mediaTracker?.let { mediaTracker ->
                trackAdStart(
                    mediaTracker = mediaTracker,
                    position = eventData.adBreakPos,
                    startTime = eventData.startTime,
                    length = 1.0,
                    metadata = emptyMap(),
                )
            }
            // Play is sent after the ad start so that playback is reported as running inside the
            // new ad.
            adobeInstanceManager.mediaTracker?.trackPlay()
        }
    }

    private fun trackVideoTrackDecoupledAdStartEvent(eventData: VodEventData.VideoTrackDecoupledAdStart) {
        logd("Track Video Track Decoupled Ad Start [$eventData]")

        // The break uses a fixed position 1 and start 0.0. The ad object and its metadata come
        // from the event.
        adobeInstanceManager.mediaTracker?.trackEvent(
            Media.Event.AdBreakStart,
            Media.createAdBreakObject(
                "ESPN Ad Break",
                1L,
                0.0,
            ),
            null,
        )

        adobeInstanceManager.mediaTracker?.trackEvent(
            Media.Event.AdStart,
            Media.createAdObject(
                eventData.name,
                eventData.id,
                eventData.position,
                eventData.length,
            ),
            eventData.adMetaData,
        )
    }

    private fun trackVideoTrackDecoupledAdCompleteEvent(eventData: VodEventData.VideoTrackDecoupledAdComplete) {
        logd("Track Video Track Decoupled Ad Complete [$eventData]")

        // This closes in the reverse order of the decoupled start, ad first and then its break,
        // using the same fixed break position and start.
        adobeInstanceManager.mediaTracker?.trackEvent(
            Media.Event.AdComplete,
            Media.createAdObject(
                eventData.name,
                eventData.id,
                eventData.position,
                eventData.length,
            ),
            eventData.adMetaData,
        )

        adobeInstanceManager.mediaTracker?.trackEvent(
            Media.Event.AdBreakComplete,
            Media.createAdBreakObject(
                "ESPN Ad Break",
                1L,
                0.0,
            ),
            null,
        )
    }

    private fun trackVideoTrackDecoupledAdSkippedEvent(eventData: VideoTrackDecoupledAdSkipped) {
        logd("Track Video Track Decoupled Ad Skipped [$eventData]")

        // Unlike the decoupled complete, the break is closed with the event's own position and
        // startTime rather than the fixed 1 and 0.0.
        adobeInstanceManager.mediaTracker?.trackEvent(
            Media.Event.AdSkip,
            Media.createAdObject(
                eventData.name,
                eventData.id,
                eventData.position,
                eventData.length,
            ),
            eventData.adMetaData,
        )

        adobeInstanceManager.mediaTracker?.trackEvent(
            Media.Event.AdBreakComplete,
            Media.createAdBreakObject(
                "ESPN Ad Break",
                eventData.position,
                eventData.startTime,
            ),
            null,
        )
    }

    private fun trackVideoPlayingContentEvent(eventData: AiringEventData.VideoPlayingContent) {
        // The first playing-content event counts as the start of tracking, and that also releases
        // the heartbeat gating in the other handlers.
        if (!trackingStarted.get()) {
            logd("Playing Content: Tracking Not Started")
            // Track the first instance of playing content as a trackPlay() adobe call
            trackingStarted.set(true)
            adobeInstanceManager.mediaTracker?.trackPlay()
        } else {
            logd("Playing Content: Tracking Already Started")

            // After tracking has started, a content type other than AD makes no tracker call.
            if (eventData.contentType == VideoContentType.AD) {
                logd("Playing Content: Tracking Already Started: Ad Current Playing")
                // An ad is playing: complete the ad and its ad break
                adobeInstanceManager.mediaTracker?.trackDecoupledAdEvent(Media.Event.AdComplete)

                adobeInstanceManager.mediaTracker?.trackEvent(
                    Media.Event.AdBreakComplete,
                    null,
                    null,
                )
            }
        }
    }
    //endregion

    private fun trackVodVideoPlayEvent() {
        logd("Track Video Play")
        // This sends play without any trackingStarted check, unlike the airing play path.
        adobeInstanceManager.mediaTracker?.trackPlay()
    }

    private fun trackAiringVideoProgramChangeEvent(
        eventData: AiringEventData.VideoProgramChange,
        dataSet: Set<AnalyticsPublisherData>,
    ) {
        logd("Track Video Program Change")

        // Both publisher types are required, and if either one is missing the program change is
        // ignored.
        val streamTimingPublisherData = dataSet.filterIsInstance<PlaybackPublisherData>().firstOrNull()
        val videoPublisherData = dataSet.filterIsInstance<VideoAnalyticsPublisherData>().firstOrNull()

        if (streamTimingPublisherData == null || videoPublisherData == null) return

        // The work moves into a coroutine and is handed to the overload that takes the publisher
        // data explicitly.
        coroutineScope.launch {
            trackAiringVideoProgramChangeEvent(
                eventData = eventData,
                dataSet = dataSet,
                videoPublisherData = videoPublisherData,
                playbackPublisher = streamTimingPublisherData,
            )
        }
    }

    internal fun trackProgramChangeHeartbeat(
        eventData: AiringEventData.VideoProgramChange,
        dataSet: Set<AnalyticsPublisherData>,
        metaData: Map<String, String>,
    ) {
        logd("Track Program Change: Heartbeat Stream")

        // On heartbeat streams a program change before tracking has started is ignored completely,
        // and the old session keeps running.
        if (trackingStarted.get()) {
            logd("Track Program Change: Heartbeat Stream: Tracking Started")

            // If an ad is still open, its ad and break are closed before the old session
            // completes, so the new session does not inherit them.
            if (eventData.contentType == VideoContentType.AD) {
                logd("Track Program Change: Heartbeat Stream: Tracking Started: Currently Playing Ad")

                adobeInstanceManager.mediaTracker?.trackEvent(
                    Media.Event.AdComplete,
                    null,
                    null,
                )

                adobeInstanceManager.mediaTracker?.trackEvent(
                    Media.Event.AdBreakComplete,
                    null,
                    null,
                )
            }

            adobeInstanceManager.mediaTracker?.trackComplete()
            adobeInstanceManager.mediaTracker?.trackSessionEnd()

            // This must come before trackLoad. trackLoad enables the interval again and replaces
            // the job, so calling clearJob afterwards would stop the new session's ticker.
            clearJob()

            adobeInstanceManager.mediaTracker?.let { mediaTracker ->
                trackLoad(
                    mediaTracker = mediaTracker,
                    metadata = metaData,
                    videoLoadData = eventData.videoLoadData,
                    dataSet = dataSet,
                )
            }

            // The new session resumes in the same kind of content. An ad gets a fresh break at
            // position 1 with a placeholder length of 1.0, content gets play, and any other type
            // gets neither.
            when (eventData.contentType) {
                VideoContentType.AD -> {
                    logd("Track Program Change: Heartbeat Stream: Tracking Started: Callback Complete: Currently Playing Ad")

                    adobeInstanceManager.mediaTracker?.let { mediaTracker ->
                        trackAdStart(
                            mediaTracker = mediaTracker,
                            position = 1,
                            startTime = eventData.startTime,
                            length = 1.0,
                            metadata = emptyMap(),
                        )
                    }
                }
                VideoContentType.CONTENT -> {
                    logd("Track Program Change: Heartbeat Stream: Tracking Started: Callback Complete: Currently Playing Content")
                    adobeInstanceManager.mediaTracker?.trackPlay()
                }
                else -> {}
            }
        }
    }

    internal fun trackProgramChangeNotHeartbeat(
        eventData: AiringEventData.VideoProgramChange,
        dataSet: Set<AnalyticsPublisherData>,
        metaData: Map<String, String>,
    ) {
        logd("Track Program Change: Non-Heartbeat Stream")

        // There is no trackingStarted or ad check here. The old session always completes and ends,
        // the ticker is cleared, then the new session is loaded and played.
        adobeInstanceManager.mediaTracker?.trackComplete()
        adobeInstanceManager.mediaTracker?.trackSessionEnd()
        clearJob()

        adobeInstanceManager.mediaTracker?.let { mediaTracker ->
            trackLoad(
                mediaTracker = mediaTracker,
                metadata = metaData,
                videoLoadData = eventData.videoLoadData,
                dataSet = dataSet,
            )
        }

        adobeInstanceManager.mediaTracker?.trackPlay()
    }

    /**
     * Clearing intervalEnabled also ends any updateFlow loop that is still running, even one not
     * collected through intervalJob. The next trackLoad sets it to true again.
     */
    private fun clearJob() {
        intervalJob?.cancel()
        intervalEnabled.set(false)
        intervalJob = null
    }
}
