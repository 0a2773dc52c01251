/*
 * Turns the player's event streams into QoE playback events (rebuffering, seek, pause, resume,
 * non-fatal error) and into matching QoS pause and resume events. Every subscription is made once,
 * from the init block, and each handler updates shared flags that later handlers read. While a
 * seek is being handled, a buffering start that arrives after a seek discontinuity is held in
 * bufferEvent until onSeek releases it. The seekEnded for that seek then waits in pendingSeekEnded
 * until rebufferingEnded has been posted. Pause and resume causes come from flags set by
 * onUserLeaveHint, onStop and new-media events, and each event is built and posted through
 * qoePlaybackEvent.
 */
package com.fentatia.player.exo.sdk.delegates

import android.annotation.SuppressLint
import android.app.Activity
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.SeekSource
import com.fentatia.player.SystemTimeProvider
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.delegates.buffer.BufferEvent
import com.fentatia.player.delegates.seek.SeekBarChangeDirection
import com.fentatia.player.delegates.seek.SeekBarEvent
import com.fentatia.player.error.BTMPErrorMapper
import com.fentatia.player.error.BTMPException
import com.fentatia.player.error.QoEErrorMapper
import com.fentatia.player.exo.error.isDrmSessionException
import com.fentatia.player.util.PositionDiscontinuity
import com.fentatia.player.util.Segment
import com.fentatia.player.util.TimePair
import com.fentatia.player.util.TimeUtils
import com.fentatia.player.util.activity
import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.jalnovo.sdk.internal.media.MediaPayload
import com.jalnovo.sdk.internal.media.MediaPayloadStream
import com.jalnovo.sdk.internal.media.OnlineMediaItem
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaLocator
import com.jalnovo.sdk.media.MediaLocatorType
import com.jalnovo.sdk.internal.media.adapters.exoplayer.ExoPlayerListener
import com.jalnovo.sdk.media.DefaultPlaybackContext
import com.jalnovo.sdk.media.NetworkType
import com.jalnovo.sdk.media.PlaybackIntent
import com.jalnovo.sdk.media.PlaybackPausedCause
import com.jalnovo.sdk.media.PlaybackPausedEventData
import com.jalnovo.sdk.media.PlaybackResumedCause
import com.jalnovo.sdk.media.PlaybackResumedEventData
import com.jalnovo.sdk.media.PlaybackSeekCause
import com.jalnovo.sdk.media.SeekDirection
import com.jalnovo.sdk.media.adapters.PlaybackMetrics
import com.jalnovo.sdk.media.adapters.exoplayer.ExoPlayerAdapter
import com.jalnovo.sdk.media.qoe.ApplicationContext
import com.jalnovo.sdk.media.qoe.BufferType
import com.jalnovo.sdk.media.qoe.ErrorLevel
import com.jalnovo.sdk.media.qoe.HeartbeatSampleType
import com.jalnovo.sdk.media.qoe.PlaybackActivity
import com.jalnovo.sdk.media.qoe.PlaybackEventData
import com.jalnovo.sdk.media.qoe.PlayerSeekDirection
import com.jalnovo.sdk.media.qoe.ProductType
import com.jalnovo.sdk.media.qoe.player.events.NonFatalPlaybackErrorEvent
import androidx.media3.common.C
import timber.log.Timber

class QoEDelegate constructor(
    private val pipEnabled: Boolean,
    private val adapter: ExoPlayerAdapter,
    private val qosListener: ExoPlayerListener,
    val events: PlayerEvents,
    val videoPlayer: VideoPlayer,
    private val systemTimeProvider: SystemTimeProvider = SystemTimeProvider(),
    errorMapper: BTMPErrorMapper,
    private val qoeErrorMapper: QoEErrorMapper = QoEErrorMapper(errorMapper) { isDrmSessionException(it) },
    private val debug: Boolean = false
) : ControllerDelegate {

    companion object {
        /**
         * Cause string sent on the QoE resumed event in place of liveEndofWindow.
         */
        const val CAUSE_APP = "app"
    }

    init {
        initialize()
    }

    // Null right after a new media's first frame, so the next playbackChanged call can never be
    // dropped as redundant. A value of true is what lets onUserLeaveHint and onStop treat playback
    // as active.
    var lastPlayWhenReady: Boolean? = false
    var shownAsLive: Boolean = true
    var lastBufferType: BufferType = BufferType.initializing
    // Time at which the open rebufferingStarted was posted. C.TIME_UNSET means no rebuffering is
    // open, and rebufferingEnded is skipped in that case.
    var bufferingStartTime: Long = C.TIME_UNSET

    /**
     * Seek handling
     *  When a seek makes the player buffer, the seek event arrives before the rebufferingStarted event is sent.
     *  The buffering event is held back until the seek is seen, and the seekEnded event is only sent once the rebuffering ends.
     */
    var delayBufferingEvent: Boolean = false
    // Buffering event held back while delayBufferingEvent is set. onSeek replays it through
    // onPlayerBuffering.
    var bufferEvent: BufferEvent? = null
    // Seek whose seekEnded is deferred until the rebufferingEnded it caused has been posted.
    var pendingSeekEnded: TimePair? = null
    var expectedSegments: List<Segment> = listOf()
    // Set on each new media's first frame. It makes the next playbackChanged call record the state
    // without posting pause or resume.
    var isFirstPlayWhenReadyEvent: Boolean = false

    // Mirrors the player's live-window-tail flag. getResumedCause reads it to report
    // liveEndofWindow.
    var reachingLiveWindowTailEdge: Boolean = false
    // One-shot flag: the next resume is attributed to the app returning to the foreground.
    // getResumedCause clears it when consumed.
    var trackingResumeForForeground: Boolean = false
    // Set when onStop posts a backgrounding pause. While set, a later pause from the player is not
    // posted again, and the pause cause is applicationBackgrounded.
    var trackingPauseForBackground: Boolean = false
    var userLeaveHintFired: Boolean = false

    @SuppressLint("CheckResult")
    private fun initialize() {
        // A debug build sets a placeholder media item on the QoS listener before any stream can
        // report events.
        if (debug) createDummyMediaItemForDebugging()
        events.onNewMedia().subscribe {
            // A new media turns a pending background pause into a foreground resume for the next
            // resume event.
            updateTrackingStateForResume()
        }
        events.onReachingLiveWindowTailEdge().subscribe {
            reachingLiveWindowTailEdge = it
        }
        events.onPlaybackChanged().subscribe(::playbackChanged) { Timber.w(it) }
        events.onPositionDiscontinuity().subscribe(::onPositionDiscontinuity) { Timber.w(it) }
        // Seek handling
        events.onSeek().subscribe(::onSeek) { Timber.w(it) }
        events.onSeekBarEvent().subscribe(::onSeekBarEvent) { Timber.w(it) }
        events.onShowAsLive().subscribe { shownAsLive = it }
        events.analyticsEvents().onCleanUpForNextSession().subscribe {
            // A new analytics session starts again from the initializing buffer type.
            lastBufferType = BufferType.initializing
        }
        // Buffering and stopped-buffering are merged into one stream. distinctUntilChanged drops
        // repeats of the same isBuffering value, because QoEBufferingState equality ignores the
        // buffer event.
        events.onPlayerBuffering().map { QoEBufferingState(true, it) }
            .mergeWith(events.onPlayerStoppedBuffering().map { QoEBufferingState(false) })
            .distinctUntilChanged()
            .subscribe(::bufferingStateChanged) { Timber.w(it) }
        events.onRecoverablePlaybackException().subscribe(::onRecoverablePlaybackException) {
            Timber.w(it)
        }
        // Segments and gaps
        events.onExpectedGapsChanged().subscribe(::onExpectedGapsChanged) { Timber.w(it) }
        // On a fatal playback exception, a rebufferingStarted event that was not ended yet gets its rebufferingEnded event.
        events.onPlaybackException().subscribe({
            // Posts the missing rebufferingEnded only if a rebufferingStarted is still open.
            if (bufferingStartTime != C.TIME_UNSET) onPlayerStoppedBuffering()
        }) { Timber.w(it) }
        // This marks that the next PlayWhenReady is the first one. It is used for the playback/resumed event
        events.onNewMediaFirstFrame().subscribe { isFirstPlayWhenReadyEvent = true; lastPlayWhenReady = null }
    }

    /**
     * Updates information about upcoming gaps, this will be used to emit the "segmentGap" BufferType
     */
    @VisibleForTesting
    internal fun onExpectedGapsChanged(expectedSegments: List<Segment>) {
        // The list is replaced as a whole and read by maybeUpdateForGap at each rebuffering start.
        this.expectedSegments = expectedSegments
    }

    @VisibleForTesting
    internal fun onRecoverablePlaybackException(throwable: Throwable) {
        // Errors from the mapper or the adapter are logged rather than passed back into the event
        // stream.
        try {
            trackBehindLiveWindowState(throwable)
            fireQoENonFatalPlaybackError(throwable)
        } catch (e: Exception) {
            Timber.w(e, "Exception occurred while sending QoE event")
        }
    }

    private fun fireQoENonFatalPlaybackError(throwable: Throwable) {
        // Errors raised while an ad plays produce no QoE event.
        if (videoPlayer.isPlayingAd) return

        adapter.onNonFatalPlaybackError(
            NonFatalPlaybackErrorEvent(
                qoeErrorMapper.getPlaybackError(throwable),
                ErrorLevel.info,
                qoeErrorMapper.getFormattedMessageForNonFatal(throwable),
                ApplicationContext.player,
                null
            )
        )
    }

    private fun trackBehindLiveWindowState(throwable: Throwable) {
        if (throwable is BTMPException && throwable.isBehindLiveWindowException) {
            // The next rebuffering event is reported as segmentDownloadFailure, until a later step
            // overwrites lastBufferType.
            lastBufferType = BufferType.segmentDownloadFailure
        }
    }

    @VisibleForTesting
    internal fun onPositionDiscontinuity(positionDiscontinuity: PositionDiscontinuity) {
        // Only discontinuities seen while the player is buffering after its first start change the
        // buffer type. Any other discontinuity is ignored.
        if (!videoPlayer.isBuffering || qosListener.firstStart) return

        // ExoPlayer discontinuity reasons: 1 = seek, 2 = seek adjustment
        when (positionDiscontinuity.reason) {
            // Reasons 0 and 3 mark plain buffering. Reasons not listed here leave lastBufferType
            // unchanged.
            0, 3 -> {
                lastBufferType = BufferType.buffering
            }
            1, 2 -> {
                lastBufferType = BufferType.seeking
                // The next buffering start is held until onSeek sees the seek, so that seekStarted
                // is posted before rebufferingStarted.
                delayBufferingEvent = true
            }
            else -> Unit
        }
    }

    @VisibleForTesting
    internal fun bufferingStateChanged(bufferingState: QoEBufferingState) =
        if (bufferingState.isBuffering) onPlayerBuffering(bufferingState.bufferEvent) else onPlayerStoppedBuffering()

    private fun onPlayerBuffering(bufferEvent: BufferEvent?) {
        // Stores the event without posting anything. bufferingStartTime stays unset, so a stop
        // that arrives first posts no rebufferingEnded.
        if (delayBufferingEvent) {
            this.bufferEvent = bufferEvent
            return
        }

        bufferingStartTime = systemTimeProvider.time
        qoePlaybackEvent(PlaybackActivity.rebufferingStarted) {
            // On the first start every rebuffering is reported as initializing, and the stored
            // reason is neither updated nor used.
            if (qosListener.firstStart) {
                it.bufferType(BufferType.initializing)
            } else {
                maybeUpdateReason(bufferEvent)
                it.bufferType(lastBufferType)
            }
        }
    }

    private fun maybeUpdateReason(bufferEvent: BufferEvent?) {
        // The gap check runs last, so segmentGap overrides a discontinuity-induced buffering type.
        maybeUpdateForBuffering(bufferEvent)
        maybeUpdateForGap()
    }

    private fun maybeUpdateForBuffering(bufferEvent: BufferEvent?) {
        if (bufferEvent?.isDiscontinuityInduced == true) {
            // buffering caused by a discontinuity, send 'buffering' event
            lastBufferType = BufferType.buffering
        }
    }

    private fun maybeUpdateForGap() {
        val currentPosition = videoPlayer.contentPosition
        // The two checks together match any segment, gap or not, whose inclusive range holds the
        // position. For example, start 10000 and duration 5000 match positions 10000 through
        // 15000, so position 12000 gives segmentGap.
        if (expectedSegments.any {
                currentlyInGap(it, currentPosition) || currentlyInSegmentPrecedingGap(
                    it,
                    currentPosition
                )
            }) {
            // we are playing soon to be a gap or actually in a gap, send 'segmentGap' event
            lastBufferType = BufferType.segmentGap
        }
    }

    // True when a non-gap segment's inclusive range [start, start + duration] contains the
    // position.
    private fun currentlyInSegmentPrecedingGap(segment: Segment, currentPosition: Long): Boolean {
        return !segment.isGap && segment.startTimeMs <= currentPosition &&
                currentPosition <= segment.startTimeMs + segment.durationMs
    }

    // Same inclusive range test as above, but for segments marked as gaps.
    private fun currentlyInGap(segment: Segment, currentPosition: Long): Boolean {
        return segment.isGap && segment.startTimeMs <= currentPosition &&
                currentPosition <= segment.startTimeMs + segment.durationMs
    }

    private fun onPlayerStoppedBuffering() {
        // No rebufferingStarted was sent, so there is nothing to end.
        if (bufferingStartTime == C.TIME_UNSET) return
        qoePlaybackEvent(PlaybackActivity.rebufferingEnded) {
            if (qosListener.firstStart) {
                it.bufferType(BufferType.initializing)
            } else {
                it.bufferType(lastBufferType)
            }
            // Duration is the provider time elapsed since the start. For example, started at 1000
            // and stopped at 3500 gives 2500.
            it.duration(systemTimeProvider.time - bufferingStartTime)
        }
        bufferingStartTime = C.TIME_UNSET
        // lastBufferType is reset after every end, so a later start with no discontinuity, gap or
        // failure is reported as rebuffering.
        lastBufferType = BufferType.rebuffering // assume rebuffering on the next start
        // A seek deferred by onSeek gets its seekEnded only after rebufferingEnded, whatever its
        // seek source.
        pendingSeekEnded?.let {
            qoeSeekEnded(it)
            pendingSeekEnded = null
        }
    }

    private fun createDummyMediaItemForDebugging() {
        Timber.d("createDummyMediaItemForDebugging")
        val parsedMediaItem = OnlineMediaItem(
            MediaPayload(MediaPayloadStream(), emptyMap()),
            MediaDescriptor(MediaLocator(MediaLocatorType.url, "id")),
            PlaylistType.COMPLETE,
            null,
            DefaultPlaybackContext(
                "id",
                ProductType.vod,
                false,
                "id",
                false,
                PlaybackIntent.userAction,
                emptyMap(),
                emptyMap(),
                "btmp",
                false,
                null,
                null,
                null,
                "BTMP Android",
                "96.1",
                false,
                false,
                false
            ),
            null
        )

        // Feeds the placeholder media to the QoS listener so that events can be built without real
        // media.
        qosListener.setMedia(parsedMediaItem)
    }

    internal fun onSeekBarEvent(event: SeekBarEvent) {
        // Only a touch on the seek bar posts seekStarted, with distance 0 and the direction the
        // bar reports. onSeek skips seekStarted for seek-bar seeks, so this is their only start
        // event.
        if (event.touched) qoePlaybackEvent(
            PlaybackActivity.seekStarted,
            PlaybackSeekCause.seek.toString()
        ) {
            it.playerSeekDirection(getDirection(event)).seekDistance(0)
        }
    }

    internal fun onSeek(seek: TimePair) {
        // An initial seek from 0 to 0 produces no event at all.
        if (shouldIgnoreSeek(seek)) return
        val seekCause = getSeekCause(seek)
        if (seek.seekSource != SeekSource.SeekBarSource) {
            qoePlaybackEvent(PlaybackActivity.seekStarted, seekCause.toString()) {
                it.playerSeekDirection(getDirection(seek)).seekDistance(Math.abs(seek.deltaTime))
                    .seekSize(getSeekSize(seek)).seekDirection(getSeekDirection(seek))
            }
        }

        // Releases a buffering start held back by onPositionDiscontinuity, which posts
        // rebufferingStarted after seekStarted. It also defers this seek's seekEnded. If nothing
        // was held yet, the flag stays set.
        if (delayBufferingEvent) {
            bufferEvent?.let {
                delayBufferingEvent = false
                onPlayerBuffering(it)
                bufferEvent = null
                pendingSeekEnded = seek
            }
        }
        // With no deferred seek, seekEnded follows at once, except for seek-bar seeks.
        if (pendingSeekEnded == null && seek.seekSource != SeekSource.SeekBarSource) {
            qoeSeekEnded(seek, seekCause)
        }
    }

    private fun qoeSeekEnded(
        seek: TimePair,
        cause: PlaybackSeekCause = getSeekCause(seek)
    ) {
        qoePlaybackEvent(PlaybackActivity.seekEnded, cause.toString()) {
            // seekDistance is the absolute delta, while seekSize keeps the sign of deltaTime.
            it.playerSeekDirection(getDirection(seek)).seekDistance(Math.abs(seek.deltaTime))
                .seekSize(getSeekSize(seek)).seekDirection(getSeekDirection(seek))
        }
    }

    private fun getSeekSize(seek: TimePair): Long? =
        when (seek.seekSource == SeekSource.ScrubSource) {
            true -> null
            else -> TimeUtils.toSeconds(seek.deltaTime).toLong()
        }

    private fun shouldIgnoreSeek(seek: TimePair) =
        seek.newTime == 0L && seek.oldTime == 0L && seek.seekSource == SeekSource.PreSeekSource

    private fun getSeekDirection(seek: TimePair): SeekDirection? {
        // Only live playback has a direction. Being shown as live is checked first, so a
        // skip-to-live seek made while shown as live reports fromLiveEdge.
        if (videoPlayer.isLive) {
            if (shownAsLive) return SeekDirection.fromLiveEdge
            if (seek.seekSource == SeekSource.SkipToLiveSource) return SeekDirection.toLiveEdge
        }
        return null
    }

    private fun getDirection(event: SeekBarEvent): PlayerSeekDirection {
        // Any seek-bar direction other than forward or backward maps to same.
        return when (event.direction) {
            SeekBarChangeDirection.FORWARD -> PlayerSeekDirection.forward
            SeekBarChangeDirection.BACKWARD -> PlayerSeekDirection.backward
            else -> PlayerSeekDirection.same
        }
    }

    private fun getDirection(seek: TimePair): PlayerSeekDirection {
        return when {
            // The sign of deltaTime decides the direction, and zero gives same.
            seek.deltaTime > 0 -> PlayerSeekDirection.forward
            seek.deltaTime < 0 -> PlayerSeekDirection.backward
            else -> PlayerSeekDirection.same
        }
    }

    private fun getSeekCause(seek: TimePair): PlaybackSeekCause {
        // Skip, skip-to-live and watch-from-start all map to skip. Sources not listed map to app.
        return when (seek.seekSource) {
            SeekSource.SkipSource -> PlaybackSeekCause.skip
            SeekSource.SkipToLiveSource -> PlaybackSeekCause.skip
            SeekSource.WatchFromStartSource -> PlaybackSeekCause.skip
            SeekSource.PreSeekSource -> PlaybackSeekCause.startAtBookmark
            SeekSource.ScrubSource -> PlaybackSeekCause.scrub
            SeekSource.SeekBarSource -> PlaybackSeekCause.seek
            else -> PlaybackSeekCause.app
        }
    }

    private fun updateTrackingStateForResume() {
        // A pause posted for backgrounding is carried over as a foreground resume once new media
        // arrives.
        if (trackingPauseForBackground) trackingResumeForForeground = true
        trackingPauseForBackground = false
    }

    /**
     * Called before the app goes to the background. If playback was active and PiP is not enabled,
     * the next resume is attributed to the application coming back to the foreground.
     */
    @SuppressLint("CheckResult")
    override fun onUserLeaveHint() {
        userLeaveHintFired = true
        // With PiP enabled, leaving the app is not treated as backgrounding.
        if (lastPlayWhenReady == true && !pipEnabled) trackingResumeForForeground = true
    }

    override fun onLifecycleResume() {
        // Returning to the foreground stops pauses from being attributed to leaving the app.
        userLeaveHintFired = false
    }

    @VisibleForTesting
    fun onStop(activity: Activity) {
        // A configuration change does not count as backgrounding.
        if (activity.isChangingConfigurations) return
        if (lastPlayWhenReady == true) {
            // Marking playback as stopped makes the player's own later pause look redundant, so it
            // is not posted twice.
            lastPlayWhenReady = false
            // A finishing activity posts a plain pause. Its cause is applicationBackgrounded only
            // if onUserLeaveHint fired first.
            if (!activity.isFinishing) fireBackgroundingPauseEvent() else playbackPausedEvent()
        }
        userLeaveHintFired = false
    }

    private fun fireBackgroundingPauseEvent() {
        trackingPauseForBackground = true
        playbackPausedEvent()
    }

    @VisibleForTesting
    internal fun playbackChanged(playWhenReady: Boolean) {
        // Ignore redundant messages from the player
        if (playWhenReady == lastPlayWhenReady) return

        // The first PlayWhenReady is not a playback resume event
        if (isFirstPlayWhenReadyEvent) isFirstPlayWhenReadyEvent = false
        else if (playWhenReady) playbackResumeEvent()
        else if (!trackingPauseForBackground) playbackPausedEvent()
        // Recorded in every case, including the first and the suppressed ones, so the redundancy
        // check at the top sees the real last state.
        lastPlayWhenReady = playWhenReady
    }

    private fun playbackResumeEvent() {
        // The cause is computed once, because getResumedCause clears the foreground flag and the
        // QoS and QoE events must agree.
        val resumedCause = getResumedCause()
        qosResume(resumedCause)
        qoeResume(resumedCause)
    }

    private fun qoeResume(resumeCause: PlaybackResumedCause) {
        val cause =
            if (resumeCause == PlaybackResumedCause.liveEndofWindow) CAUSE_APP else resumeCause.toString()
        qoePlaybackEvent(PlaybackActivity.resumed, cause)
    }

    private fun qoePlaybackEvent(
        playbackActivity: PlaybackActivity,
        cause: String? = null,
        lambda: ((PlaybackEventData.Builder) -> PlaybackEventData.Builder)? = null
    ) {
        try {
            // Metrics and network type are read when the event is posted. A missing network helper
            // gives unknown.
            val playbackMetrics = qosListener.playbackMetricsProvider.playbackMetrics
            val type =
                adapter.qosNetworkHelperHolder?.qosNetworkHelper?.currentNetworkType() ?: NetworkType.unknown

            qosListener.postQoePlaybackEvent(
                playbackActivity,
                getHeartbeatSampleType(playbackActivity)
            ) {
                // Values are applied in order: cause, network type and mandatory metrics first,
                // then the caller's lambda, which can overwrite any of them.
                it.cause(cause).networkType(type).provideMandatoryValues(playbackMetrics)
                    .customize(lambda)
                if (debug) Timber.d("QoE event ${it.build()}")
            }
        } catch (e: Exception) {
            // A failure while building or posting is logged, and the caller continues.
            Timber.w(e, "Exception occurred while sending QoE event")
        }
    }

    private fun getHeartbeatSampleType(playbackActivity: PlaybackActivity) =
        when (playbackActivity) {
            // Resumed events use the periodic heartbeat sample and paused events the state sample.
            // All other activities send none.
            PlaybackActivity.resumed -> HeartbeatSampleType.periodic
            PlaybackActivity.paused -> HeartbeatSampleType.state
            else -> null
        }

    private fun PlaybackEventData.Builder.provideMandatoryValues(playbackMetrics: PlaybackMetrics) =
        liveLatencyAmount(playbackMetrics.liveLatencyAmount()).segmentPosition(
            playbackMetrics.segmentPosition()
        )

    private fun PlaybackMetrics.segmentPosition(): Long? =
        segmentPosition ?: if (qosListener.firstStart) 0L else null

    private fun PlaybackMetrics.liveLatencyAmount(): Long? =
        liveLatencyAmount ?: if (qosListener.firstStart) 0L else null

    fun PlaybackEventData.Builder.customize(lambda: ((PlaybackEventData.Builder) -> PlaybackEventData.Builder)?) =
        lambda?.let { lambda(this) } ?: this

    private fun qosResume(resumeCause: PlaybackResumedCause) {
        // QoS receives the resume separately from QoE, keyed by the listener's current playback
        // session id.
        qosListener.listenerQOS.onEvent(
            PlaybackResumedEventData(
                qosListener.playbackSessionId,
                resumeCause
            ), PlaybackResumedEventData::class.java
        )
    }

    private fun playbackPausedEvent() {
        // Both reads of getPausedCause see the same flags, since nothing changes them between the
        // two calls.
        qosPause()
        qoePause()
    }

    private fun qoePause() =
        qoePlaybackEvent(PlaybackActivity.paused, getPausedCause().toString())

    private fun qosPause() {
        qosListener.listenerQOS.onEvent(
            PlaybackPausedEventData(
                qosListener.playbackSessionId,
                getPausedCause()
            ), PlaybackPausedEventData::class.java
        )
    }

    private fun getResumedCause(): PlaybackResumedCause {
        // The foreground cause takes precedence and is consumed once. A live-window-tail resume
        // comes next, and user is the fallback.
        return when {
            trackingResumeForForeground -> {
                trackingResumeForForeground = false
                PlaybackResumedCause.applicationForegrounded
            }
            reachingLiveWindowTailEdge -> PlaybackResumedCause.liveEndofWindow
            else -> PlaybackResumedCause.user
        }
    }

    private fun getPausedCause() =
        if (trackingPauseForBackground || userLeaveHintFired) PlaybackPausedCause.applicationBackgrounded
        else PlaybackPausedCause.user

    data class QoEBufferingState(
        val isBuffering: Boolean,
        val bufferEvent: BufferEvent? = null
    ) {
        /** Equality only considers [isBuffering], so distinctUntilChanged ignores the buffer event */
        override fun equals(other: Any?): Boolean =
            other is QoEBufferingState && isBuffering == other.isBuffering

        override fun hashCode(): Int {
            var result = if (isBuffering) 1 else 0
            result = 31 * result + (bufferEvent?.hashCode() ?: 0)
            return result
        }
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        // Each call adds an observer to the owner's lifecycle. Its onStop is forwarded only when
        // the player view resolves to an activity.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                playerView.activity()?.let { this@QoEDelegate.onStop(it) }
            }
        })
    }
}
