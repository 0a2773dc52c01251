package com.fentatia.player.plugin

import android.annotation.SuppressLint
import com.fentatia.player.PlayerEvents
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.ScrubbingObserver
import com.fentatia.player.ads.SeekInterferer
import com.fentatia.player.delegates.buffer.BufferEvent
import com.fentatia.player.mel.getAdSession
import com.fentatia.player.mel.insertionModeValue
import com.fentatia.player.mel.getInsertionPointsFromMediaItem
import com.fentatia.player.mel.insertionUrlInfo
import com.fentatia.player.mel.streamSessionInfo
import com.fentatia.player.mel.toSeekCause
import com.jalvivik.androidmediaplugin.InterstitialSession
import com.jalvivik.androidmediaplugin.PlaybackSession
import com.jalvivik.androidmediaplugin.SeekResultType
import com.jalvivik.androidmediaplugin.StreamSessionInfo
import com.jalvivik.androidmediaplugin.data.DateRange
import com.jalvivik.androidmediaplugin.data.PlayState
import com.jalvivik.androidmediaplugin.data.PlayerMode
import com.jalvivik.androidmediaplugin.data.Playhead
import com.jalvivik.androidmediaplugin.data.ScrubbingResult
import com.jalvivik.androidmediaplugin.data.SeekableRange
import com.jalvivik.androidmediaplugin.data.TimelineMarker
import com.jalvivik.androidmediaplugin.playio.InsertionUrlInfo
import com.jalvivik.androidmediaplugin.playio.Recipe
import com.jalnovo.sdk.media.MediaItem
import io.reactivex.disposables.CompositeDisposable
import org.joda.time.DateTime
import timber.log.Timber

class BtmpPlaybackSession(
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents,
    private val attemptSkipAssetSession: () -> Boolean,
    private val timelineMarkerManager: TimelineMarkerManager = DefaultTimelineMarkerManager(events)
) : PlaybackSession(), SeekInterferer, ScrubbingObserver, TimelineMarkerManager {


    companion object {
        // Position value meaning "not set yet".
        const val NOT_SET = -1L
    }

    override val isLive: Boolean
        get() = videoPlayer.isLive

    // <editor-fold desc="PlaybackSession">

    /**
     * [InterstitialSession] in case an ad was already entered. Since seek interference can be
     * consumed, this gives the possibility to skip to next ad in the occurrence of several
     * of them.
     * */
    private var currentInterstitialSession: BtmpInterstitialSession? = null

    /**
     * Listener proxy which will be used by the [PlaybackSession].
     */
    private val forwardingListener = ForwardingPlaybackSessionListener()

    private val compositeDisposable = CompositeDisposable()

    /**
     * The position starts as [NOT_SET], meaning that we don't have one yet, so it can be
     * set once the [MediaItem] is fetched.
     */
    private val currentPlayhead = Playhead(NOT_SET, null)

    /**
     * Must stay below the property declarations: initialize() subscribes handlers that use
     * forwardingListener, compositeDisposable and currentPlayhead, which would still be null if
     * this block ran earlier.
     */
    init {
        initialize()
    }

    override val autoPlay: Boolean
        get() = videoPlayer.playWhenReady()

    // Audio bitrate is never reported; NOT_SET is always returned.
    override val audioBitrate: Long
        get() = NOT_SET

    override val playerMode: PlayerMode
        get() = PlayerMode.FullScreen

    // Falls back to NOT_SET while the player has no video format.
    override val videoBitrate: Long
        get() = videoPlayer.videoFormat?.bitrate?.toLong() ?: NOT_SET


    override val volume: Double
        get() = videoPlayer.deviceVolume.toDouble()

    override val playhead: Playhead
        get() = currentPlayhead

    override val seekableRange: SeekableRange
        get() = throw NotImplementedError()

    override fun pause(): Boolean {
        // Reports the playing state read right after the call, not whether the call succeeded.
        videoPlayer.pause()
        return videoPlayer.isPlaying
    }

    override fun play(): Boolean {
        videoPlayer.play()
        return videoPlayer.isPlaying
    }

    override fun addPlaybackSessionListener(listener: Listener) {
        forwardingListener.setListener(listener)
    }

    override fun removePlaybackSessionListener(listener: Listener) {
        forwardingListener.removeListener()
    }

    override fun seek(position: Long): Boolean {
        // we prefer to use InterferedSeekResult as source, otherwise
        // seek will be intercepted again by [SeekInterferer].
        videoPlayer.seek(position, videoPlayer.playWhenReady(), SeekSource.InterferedSeekResult)
        return true
    }

    override fun skipAssetSession(): Boolean {
        return attemptSkipAssetSession()
    }

    // </editor-fold>

    // <editor-fold desc="Mobile Advertisement Extension">

    /**
     * Notifies of a stream load from mobile ad extension callbacks.
     *
     * @param insertion Insertion url info of the stream.
     * @param recipe Recipe for modifying upcoming ads behaviour.
     * @param sessionInfo Stream session info.
     */
    fun beforeStreamLoaded(
        insertion: InsertionUrlInfo,
        recipe: Recipe,
        sessionInfo: StreamSessionInfo
    ) {
        Timber.d("beforeStreamLoaded $insertion $recipe $sessionInfo")
        forwardingListener.beforeStreamLoaded(insertion, recipe, sessionInfo)
    }

    // </editor-fold>

    // <editor-fold desc="SeekInterferer">

    override fun consumesSeekRequested(fromMs: Long, toMs: Long, seekSource: SeekSource): Boolean {
        // Asks the listener whether this seek may happen.
        val result = forwardingListener
            .seekRequested(fromMs, toMs, seekSource.toSeekCause())
            .resultType

        // if we received a result allowing seek, then we call the skip of interstitial session.
        if (result == SeekResultType.Allowed) {
            // An allowed seek during an interstitial skips that interstitial and still consumes
            // the seek, so the player does not jump. With several ads in a row, each allowed seek
            // skips one.
            currentInterstitialSession?.let {
                it.skipInterstitial()
                return true
            }
        }

        // Any result other than `Allowed` consumes the seek.
        return result != SeekResultType.Allowed
    }

    // </editor-fold>

    // <editor-fold desc="ScrubbingObserver">

    override fun onScrubbing(startMs: Long, targetMs: Long) {
        Timber.d("onScrubbing startMs${startMs} targetMs:${targetMs}")
        forwardingListener.scrubbing(startMs, targetMs)
    }

    private fun ScrubbingResult.hasUnskippableAssetAfter(): Boolean {
        throw NullPointerException()
    }


    // </editor-fold>

    // <editor-fold desc="Internal">

    // <editor-fold desc="Initialization">

    @SuppressLint("CheckResult")
    private fun initialize() {
        // Routes every player seek through consumesSeekRequested until dispose() clears it.
        videoPlayer.setSeekInterferenceCallback(this)
        compositeDisposable.addAll(
            events.adEvents().onMediaItemFetched().subscribe(this::onMediaItemFetched),
            events.adEvents().onDateRangesRetrieved().distinctUntilChanged()
                .subscribe(this::onDateRangesRetrieved),
            events.adEvents().onAdClicked().subscribe {
                forwardingListener.clickThrough()
            },
            events.adEvents().onActiveInterstitialSessionChanged().subscribe {
                // Any session that is not a BtmpInterstitialSession clears the field, so only
                // those can be skipped by seeking.
                this.currentInterstitialSession = it.value as? BtmpInterstitialSession
            },
            events.adEvents().onContentResumed().subscribe {
                this.currentInterstitialSession = null
            },
            events.onTimeChanged().distinctUntilChanged().subscribe(this::onTimeChange),
            events.onPlaybackChanged().map { isPlaying: Boolean ->
                when (isPlaying) {
                    true -> PlayState.Playing
                    false -> PlayState.Paused
                }
            }.subscribe(this::onPlayStateChanged),
            events.onPlayerBuffering().map { _: BufferEvent -> PlayState.Buffering }
                .subscribe(this::onPlayStateChanged),
            events.onNewMedia().subscribe {
                forwardingListener.streamPrepared()
            },
            events.onNewMediaFirstFrame().subscribe {
                // Starting is sent before streamReady, so listeners see the state change first.
                onPlayStateChanged(PlayState.Starting)
                forwardingListener.streamReady()
            }
        )
    }

    // </editor-fold>

    // <editor-fold desc="Events">

    /**
     * Called once the [MediaItem] is fetched, forwarding its stream data
     * through [beforeStreamLoaded].
     */
    internal fun onMediaItemFetched(mediaItem: MediaItem) {
        Timber.d("onMediaItemFetched $mediaItem")
        // take the resume position from the media item if no position is set yet.
        if (currentPlayhead.positionMs == NOT_SET) {
            currentPlayhead.positionMs = mediaItem.playhead.position
        }
        val insertionUrlInfo = mediaItem.insertionUrlInfo()
        val sessionInfo = mediaItem.streamSessionInfo()
        beforeStreamLoaded(
            insertionUrlInfo,
            Recipe(
                mediaItem.getInsertionPointsFromMediaItem(),
                mediaItem.getAdSession(),
                mediaItem.insertionModeValue
            ),
            sessionInfo
        )
    }

    internal fun onPlayStateChanged(state: PlayState) {
        forwardingListener.playStateChanged(state)
    }

    internal fun onDateRangesRetrieved(dateRangesAndProgramTime: Pair<DateTime, List<DateRange>>) {
        // The pair holds the program date time first and the date ranges second.
        // distinctUntilChanged upstream drops a pair equal to the previous one.
        Timber.d("onPlaylistRetrieved $dateRangesAndProgramTime")
        // update playhead's program date time.
        currentPlayhead.setProgramDateTime(dateRangesAndProgramTime.first)
        forwardingListener.playlistRetrieved(
            dateRangesAndProgramTime.first,
            dateRangesAndProgramTime.second
        )
    }

    internal fun onTimeChange(newTime: Long) {
        Timber.d("onTimeChange $newTime")
        // The listener is notified before the playhead is updated, so a getPlayhead() call inside
        // the callback still returns the previous position.
        forwardingListener.positionChanged(newTime)
        currentPlayhead.positionMs = newTime
    }

    // </editor-fold>

    fun dispose() {
        Timber.d("dispose()")
        // Closing is sent before the listener is removed, so it is the last state the listener
        // receives.
        onPlayStateChanged(PlayState.Closing)
        videoPlayer.setSeekInterferenceCallback(null)
        forwardingListener.removeListener()
        timelineMarkerManager.clear()
        // clear() disposes the subscriptions but keeps the container usable, unlike dispose().
        compositeDisposable.clear()
    }

    // </editor-fold>


    override val timelineMarkers: List<TimelineMarker>
        get() = timelineMarkerManager.timelineMarkers

    override fun addTimelineMarker(marker: TimelineMarker) {
        timelineMarkerManager.addTimelineMarker(marker)
    }

    override fun updateTimelineMarker(marker: TimelineMarker) {
        timelineMarkerManager.updateTimelineMarker(marker)
    }

    override fun removeTimelineMarker(marker: TimelineMarker) {
        timelineMarkerManager.removeTimelineMarker(marker)
    }

    override fun clear() {
        timelineMarkerManager.clear()
    }

    override fun onScrubbingResult(interstitialSession: InterstitialSession?) {
        timelineMarkerManager.onScrubbingResult(interstitialSession)
    }


}
