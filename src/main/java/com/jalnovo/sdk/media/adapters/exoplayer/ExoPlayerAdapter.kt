/*
 * Drives an ExoPlayer for SDK media items and turns what the player does into QoS and QoE events.
 * A Builder collects optional settings, and build creates the adapter. setListeners attaches the
 * ExoPlayerListener and the analytics listener to the player. onPrepared builds the HLS source
 * through the online source creator, passes it through the media source wrapper and prepares the
 * player. playbackMetrics and qosMetaData are computed on each read from the player's current
 * state and from the listener's qoeStateHolder, which the adapter also updates. Ad, seek and error
 * calls become events only while a media item or playback session id is set, and clean detaches
 * the listeners and clears that media again.
 */
package com.jalnovo.sdk.media.adapters.exoplayer

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.DefaultHlsDataSourceFactory
import androidx.media3.exoplayer.hls.HlsDataSourceFactory
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.upstream.BandwidthMeter

import com.jalnovo.sdk.error.ErrorManager
import com.jalnovo.sdk.internal.media.adapters.exoplayer.ExoPlayerAnalyticsListener
import com.jalnovo.sdk.internal.media.adapters.exoplayer.ExoPlayerListener
import com.jalnovo.sdk.internal.media.qos.QOSEventListener
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.media.BaseQosClientData
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.MediaItemPlaylist
import com.jalnovo.sdk.media.adapters.AbstractPlayerAdapter
import com.jalnovo.sdk.media.adapters.PlaybackMetrics
import com.jalnovo.sdk.media.adapters.QOSPlaybackEventListener
import com.jalnovo.sdk.media.qoe.AdActivity
import com.jalnovo.sdk.media.qoe.PlaybackMode
import com.jalnovo.sdk.media.qoe.PlaybackState
import com.jalnovo.sdk.media.qoe.QOEEventFactory
import com.jalnovo.sdk.media.qoe.QoEEventDataBuilder
import com.jalnovo.sdk.media.qoe.player.events.NonFatalPlaybackErrorEvent
import com.jalnovo.sdk.media.qoe.player.events.PlaybackSeekEndedEvent
import com.jalnovo.sdk.media.qoe.player.events.PlaybackSeekStartedEvent
import com.jalnovo.sdk.media.qoe.player.events.PresentationTypeChangedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPlaybackEndedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPlaybackStartedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodFetchedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodRequestedEvent

import io.reactivex.functions.Function

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient

import java.lang.reflect.Type
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

/**
 * Plays SDK media items on an [ExoPlayer] and reports the playback as QoS/QoE events. On
 * [onPrepared] it builds the HLS media source of the playlist's active source through the online
 * source creator, lets the media source wrapper replace it, and prepares the player. The QoE
 * events it builds go to [qosEventBroadcaster], to which the playback session adds its listeners.
 */
class ExoPlayerAdapter private constructor(
    private val player: ExoPlayer,
    private val eventListener: MediaSourceEventListener?,
    val drmMultiSession: Boolean,
    private val bandwidthMeter: BandwidthMeter?,
    private val transferListener: TransferListener?,
    val useDrmSessionsForClearVideo: Boolean,
    val initializePlayerStartTime: Long,
    playbackMode: PlaybackMode?,
    private val connectTimeoutMs: Long?,
    private val readTimeoutMs: Long?,
    private val writeTimeoutMs: Long?,
    private val completionTimeoutMs: Long?,
    private val onlineSourceCreator: OnlineSourceCreator?,
    val allowChunklessPreparation: Boolean,
    private val httpDataSourceFactory: HttpDataSource.Factory?
) : AbstractPlayerAdapter() {

    /** Sends each QoE/QoS event to every listener added to it. */
    class QosEventBroadcaster : QOSPlaybackEventListener {
        /**
         * A copy-on-write set lets listeners be added or removed while an event is being sent,
         * because each dispatch walks a snapshot; adding the same listener twice has no effect.
         */
        val listeners: MutableSet<QOSPlaybackEventListener> = CopyOnWriteArraySet()

        override fun onQoEEvent(qoeEvent: QoEEventDataBuilder) {
            // Every listener gets the same builder instance, in the set's iteration order.
            listeners.forEach { it.onQoEEvent(qoeEvent) }
        }

        override fun <E : BaseQosClientData> onEvent(event: E, type: Type) {
            listeners.forEach { it.onEvent(event, type) }
        }
    }

    /**
     * Makes one [QOSEventListener] per media request the adapter's own HTTP client sends, kept by
     * the request URL, so load callbacks can read the request's IP, TTFB and response code.
     */
    class DssEventFactory : EventListener.Factory {
        /**
         * Concurrent because OkHttp calls create on whichever thread starts a call. Entries are
         * keyed by the full URL string, so a second request to the same URL replaces the earlier
         * listener.
         */
        private val listeners = ConcurrentHashMap<String, EventListener>()

        /**
         * OkHttp calls this once for each Call made by the client built in
         * createHttpDataSourceFactory.
         */
        override fun create(call: Call): EventListener =
            QOSEventListener().also { listeners[call.request().url.toString()] = it }

        /**
         * Null when no request for exactly this URL went through the adapter's own client, for
         * example when a data source factory was passed to the Builder, since that client is then
         * never built.
         */
        fun getListener(url: String): EventListener? = listeners[url]

        /**
         * Called from clean, so listeners from an earlier item are not matched to a later one.
         */
        fun clear() = listeners.clear()
    }

    /**
     * One broadcaster is shared by the player listener, the analytics listener and every ad source
     * listener, so the session's listeners receive all events through this single point.
     */
    val qosEventBroadcaster = QosEventBroadcaster()

    private val dssEventFactory = DssEventFactory()

    /**
     * qosMetaData is passed as a lambda so it is read only when an event needs it; its getter uses
     * exoPlayerListener, which does not exist yet at this point.
     */
    val exoPlayerListener: ExoPlayerListener = ExoPlayerListener(
        playbackMetricsProvider = this,
        listenerQOS = qosEventBroadcaster,
        qosMetaData = { qosMetaData },
        qosNetworkHelperHolder = qosNetworkHelperHolder
    )

    /**
     * Must be declared after exoPlayerListener, because properties are initialized in declaration
     * order and this one takes that listener.
     */
    private val analyticsListener = ExoPlayerAnalyticsListener(qosEventBroadcaster, exoPlayerListener)

    /**
     * Defaults to the identity, so the creator's source is played unchanged until wrapMediaSource
     * is called.
     */
    private var mediaSourceWrapper: Function<MediaSource, MediaSource> = Function { it }

    private var playerPreparedListener: ((String) -> Unit)? = null

    /**
     * Filled in place by getWindow on every metrics read, so no new Window is allocated each time.
     */
    private val window = Timeline.Window()

    init {
        // Runs after the property initializers above, so exoPlayerListener already exists. The
        // mode may be null when the Builder was given none.
        exoPlayerListener.qoeStateHolder.playbackMode = playbackMode
    }

    /**
     * Lets callers look up the OkHttp listener of a media request by its URL.
     */
    fun getDssEventFactory(): DssEventFactory = dssEventFactory

    /** [wrapper] gets each media source before the player does, and may return another. */
    fun wrapMediaSource(wrapper: Function<MediaSource, MediaSource>) {
        mediaSourceWrapper = wrapper
    }

    /** [listener] is called with the stream URL each time a media item is prepared. */
    fun setPlayerPreparedListener(listener: (String) -> Unit) {
        playerPreparedListener = listener
    }

    /** What the player reports of the stream it plays, with the presentation type last set. */
    val qosMetaData: QosMetadata
        get() {
            // Media3 reports an unknown bitrate or channel count as Format.NO_VALUE (-1). The
            // takeIf checks below turn that into null, so -1 is never reported.
            val video = player.videoFormat
            val audio = player.audioFormat
            // Takes the first selected text group and its first selected track. When no subtitle
            // track is selected, text is null, so subtitleVisibility is false and the subtitle
            // name and language are null.
            val text = player.currentTracks.groups
                .firstOrNull { it.type == C.TRACK_TYPE_TEXT && it.isSelected }
                ?.let { group -> (0 until group.length).firstOrNull { group.isTrackSelected(it) }?.let { group.getTrackFormat(it) } }
            val state = exoPlayerListener.qoeStateHolder
            return QosMetadata(
                videoBitrate = video?.bitrate?.takeIf { it > 0 }?.toLong(),
                videoAverageBitrate = video?.averageBitrate?.takeIf { it > 0 }?.toLong(),
                audioBitrate = audio?.bitrate?.takeIf { it > 0 }?.toLong(),
                maxAllowedVideoBitrate = state.maxAllowedVideoBitrate,
                segmentPosition = playbackMetrics.segmentPosition,
                liveLatencyAmount = playbackMetrics.liveLatencyAmount,
                currentlyPlayingPresentationType = state.presentationType,
                audioChannels = audio?.channelCount?.takeIf { it > 0 },
                audioCodec = audio?.codecs ?: audio?.sampleMimeType,
                audioLanguage = audio?.language,
                audioName = audio?.label,
                playlistAudioTrackType = state.audioTrackType,
                subtitleLanguage = text?.language,
                subtitleName = text?.label,
                subtitleVisibility = text != null,
                playlistTimedTextTrackType = state.timedTextTrackType
            )
        }

    /**
     * Each read queries the player afresh, so values are current at the moment of the read.
     */
    override val playbackMetrics: PlaybackMetrics
        get() {
            val position = player.currentPosition
            val live = player.isCurrentMediaItemLive
            val timeline = player.currentTimeline
            // For streams without program date time, windowStartTimeMs is C.TIME_UNSET, and both
            // date-time fields below then become null.
            val windowStart = if (!timeline.isEmpty) {
                timeline.getWindow(player.currentMediaItemIndex, window).windowStartTimeMs
            } else C.TIME_UNSET
            // Only live items report a latency, and an unset live offset becomes null rather than
            // a number.
            val liveOffset = if (live) player.currentLiveOffset.takeIf { it != C.TIME_UNSET } else null
            val video = player.videoFormat
            val audio = player.audioFormat
            // Video and audio bitrates are summed after dropping unknown ones. For example,
            // 3_000_000 and 128_000 give 3_128_000. If both are -1, the sum is 0 and
            // currentBitrate becomes null.
            val bitrate = listOfNotNull(video?.bitrate, audio?.bitrate).filter { it > 0 }.sum()
            val state = exoPlayerListener.qoeStateHolder
            return PlaybackMetrics(
                currentBitrate = bitrate.takeIf { it > 0 }?.toLong(),
                currentPlayhead = position,
                primaryContentPosition = if (player.isPlayingAd) -1L else player.contentPosition,
                bufferedPosition = player.bufferedPosition,
                currentThroughput = bandwidthMeter?.bitrateEstimate,
                currentBitrateAvg = video?.averageBitrate?.takeIf { it > 0 }?.toLong(),
                currentBitratePeak = video?.peakBitrate?.takeIf { it > 0 }?.toLong(),
                playheadProgramDateTime = if (windowStart != C.TIME_UNSET) windowStart + position else null,
                seekableRangeEndProgramDateTime = if (windowStart != C.TIME_UNSET && player.duration != C.TIME_UNSET) {
                    // The wall-clock position adds the position to the window start. For example,
                    // a window start of 1_000_000 with position 5_000 gives 1_005_000; the
                    // seekable end adds the duration the same way.
                    windowStart + player.duration
                } else null,
                isLiveEdge = if (live) player.duration != C.TIME_UNSET && player.duration - position <= LIVE_EDGE_TOLERANCE_MS else null,
                bufferSegmentDuration = 0L,
                mediaBytesDownloaded = state.mediaBytesDownloaded,
                mediaDownloadTotalTime = state.mediaDownloadTime,
                mediaDownloadTotalCount = state.mediaDownloadTotalCount,
                playbackState = when {
                    // Ended and buffering are checked before isPlaying. Everything else, such as
                    // idle or ready while paused, counts as paused.
                    player.playbackState == Player.STATE_ENDED -> PlaybackState.finished
                    player.playbackState == Player.STATE_BUFFERING -> PlaybackState.buffering
                    player.isPlaying -> PlaybackState.playing
                    else -> PlaybackState.paused
                },
                segmentPosition = if (live) segmentPosition(position) else null,
                liveLatencyAmount = liveOffset,
                adMetadata = state.adMetaData
            )
        }

    /**
     * How far [positionMs] (in the window) lies into the HLS media segment that contains it; null
     * when the stream is not HLS or no segment holds the position.
     */
    private fun segmentPosition(positionMs: Long): Long? {
        // Only HLS manifests have segments, so for other streams this returns null.
        val playlist = (player.currentManifest as? HlsManifest)?.mediaPlaylist ?: return null
        val positionUs = positionMs * 1000
        // Expects segments in ascending start order. With starts at 0, 6_000_000 and 12_000_000
        // µs, a position of 7_500 ms picks the second segment, and the result is (7_500_000 -
        // 6_000_000) / 1000 = 1_500 ms.
        val segment = playlist.segments.lastOrNull { it.relativeStartTimeUs <= positionUs } ?: return null
        return (positionUs - segment.relativeStartTimeUs) / 1000
    }

    /**
     * Removing before adding makes repeated calls safe: the player never holds either listener
     * twice.
     */
    override fun setListeners() {
        player.removeListener(exoPlayerListener)
        player.removeAnalyticsListener(analyticsListener)
        player.addListener(exoPlayerListener)
        player.addAnalyticsListener(analyticsListener)
    }

    override fun clean() {
        player.removeListener(exoPlayerListener)
        player.removeAnalyticsListener(analyticsListener)
        // With media cleared, ad calls and onPlaybackModeChanged do nothing until the next
        // onPrepared.
        exoPlayerListener.setMedia(null)
        dssEventFactory.clear()
    }

    override fun onPrepared(
        mediaItem: MediaItem,
        playlist: MediaItemPlaylist,
        transaction: ServiceTransaction,
        preferredDrmScheme: UUID,
        errorManager: ErrorManager
    ) {
        // Checked before anything is changed, so a missing creator throws and leaves the adapter's
        // media untouched.
        val creator = onlineSourceCreator ?: throw IllegalStateException("No online source creator is set")
        // The media is set before the source is built and prepared, so events raised during
        // preparation can find it.
        exoPlayerListener.setMedia(mediaItem)
        val url = playlist.getActiveSource().primaryContent.url
            ?: throw IllegalStateException("The active source of the playlist has no URL")
        val builder = androidx.media3.common.MediaItem.Builder().setUri(Uri.parse(url))
        // The network helper and timestamp provider are read from their holders now. The session
        // must fill the holders before onPrepared, or this factory keeps nulls for the rest of the
        // item.
        val adsListenerFactory = AdSourceEventListener.Factory(
            this,
            qosEventBroadcaster,
            exoPlayerListener,
            qosNetworkHelperHolder.qosNetworkHelper,
            playlist,
            transaction,
            monotonicTimestampProviderHolder.monotonicTimestampProvider
        )
        // A data source factory given to the Builder takes precedence. Otherwise the adapter's own
        // OkHttp client is used, whose per-request listeners feed dssEventFactory.
        val source = creator.invoke(
            builder,
            DefaultHlsDataSourceFactory(httpDataSourceFactory ?: createHttpDataSourceFactory()),
            playlist,
            mediaItem,
            null,
            eventListener,
            adsListenerFactory
        )
        // The wrapper is applied last, so its result is exactly what the player plays.
        player.setMediaSource(mediaSourceWrapper.apply(source))
        player.prepare()
        // Called only after prepare has been requested, with the raw URL string of the active
        // source.
        playerPreparedListener?.invoke(url)
    }

    override fun onPlaybackModeChanged(playbackMode: PlaybackMode) {
        // Stored before the action runs, so the action and later metrics see the new mode.
        exoPlayerListener.qoeStateHolder.playbackMode = playbackMode
        exoPlayerListener.media?.let { PlaybackModeChangedAction(it, this).invoke() }
    }

    /** A failure to load media over the network is one the next CDN may not have. */
    override fun isCdnFailure(throwable: Throwable): Boolean {
        // Walks the whole cause chain. For example, a PlaybackException wrapping an
        // HttpDataSourceException returns true at the second link. The range check covers the IO
        // error-code group, from unspecified through read position out of range.
        var cause: Throwable? = throwable
        while (cause != null) {
            if (cause is HttpDataSource.HttpDataSourceException) return true
            if (cause is PlaybackException && cause.errorCode in PlaybackException.ERROR_CODE_IO_UNSPECIFIED..PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE) {
                return true
            }
            cause = cause.cause
        }
        return false
    }

    fun onAdPodRequested(event: AdPodRequestedEvent) {
        exoPlayerListener.media?.let { AdPodRequestedAction(it, this, event).invoke() }
    }

    fun onAdPodFetched(event: AdPodFetchedEvent) {
        // The event is dropped without notice when there is no media or playback context. The
        // network type and timestamp are null when their holders are empty.
        val media = exoPlayerListener.media ?: return
        val context = media.playbackContext ?: return
        val builder = QOEEventFactory.createPlaybackAdEventBuilder(
            media,
            context,
            qosNetworkHelperHolder.qosNetworkHelper?.currentNetworkType(),
            event.adPodPlacement,
            monotonicTimestampProviderHolder.monotonicTimestampProvider?.getTimestamp()
        )
            .adActivity(AdActivity.adPodFetched)
            .adPodData(event.adPodData)
        qosEventBroadcaster.onQoEEvent(builder)
    }

    fun onAdPlaybackStarted(event: AdPlaybackStartedEvent) {
        exoPlayerListener.media?.let { AdPlaybackStartedAction(it, this, event).invoke() }
    }

    fun onAdPlaybackEnded(event: AdPlaybackEndedEvent) {
        exoPlayerListener.media?.let { AdPlaybackEndedAction(it, this, event).invoke() }
    }

    fun onPlaybackSeekStarted(event: PlaybackSeekStartedEvent) {
        // Seek and non-fatal error events depend on the playback session id rather than on the
        // media item.
        exoPlayerListener.playbackSessionId?.let { PlaybackSeekStartedAction(it, this, event).invoke() }
    }

    fun onPlaybackSeekEnded(event: PlaybackSeekEndedEvent) {
        exoPlayerListener.playbackSessionId?.let { PlaybackSeekEndedAction(it, this, event).invoke() }
    }

    fun onNonFatalPlaybackError(event: NonFatalPlaybackErrorEvent) {
        exoPlayerListener.playbackSessionId?.let { NonFatalPlaybackErrorAction(event, this, it).invoke() }
    }

    /** The new presentation type and its ad (if any) are what later events report. */
    fun onPresentationTypeChanged(event: PresentationTypeChangedEvent) {
        // Both values are replaced together, so an event with no ad metadata clears the previous
        // ad.
        exoPlayerListener.qoeStateHolder.presentationType = event.presentationType
        exoPlayerListener.qoeStateHolder.adMetaData = event.adMetadata
    }

    private fun createHttpDataSourceFactory(): HttpDataSource.Factory {
        // Each timeout is applied only when given; an unset one keeps OkHttp's default.
        // callTimeout bounds the whole call, not a single phase.
        val client = OkHttpClient.Builder().eventListenerFactory(dssEventFactory).apply {
            connectTimeoutMs?.let { connectTimeout(it, TimeUnit.MILLISECONDS) }
            readTimeoutMs?.let { readTimeout(it, TimeUnit.MILLISECONDS) }
            writeTimeoutMs?.let { writeTimeout(it, TimeUnit.MILLISECONDS) }
            completionTimeoutMs?.let { callTimeout(it, TimeUnit.MILLISECONDS) }
        }.build()
        return OkHttpDataSource.Factory(client).setTransferListener(transferListener)
    }

    /** Collects the adapter's options; every one is optional. */
    class Builder(private val player: ExoPlayer) {
        private var eventListener: MediaSourceEventListener? = null
        private var drmMultiSession = false
        private var bandwidthMeter: BandwidthMeter? = null
        private var transferListener: TransferListener? = null
        private var useDrmSessionsForClearVideo = false
        /**
         * The default is the time the Builder is created, not the time build is called.
         */
        private var initializePlayerStartTime = System.currentTimeMillis()
        private var playbackMode: PlaybackMode? = null
        private var connectTimeoutMs: Long? = null
        private var readTimeoutMs: Long? = null
        private var writeTimeoutMs: Long? = null
        private var completionTimeoutMs: Long? = null
        private var onlineSourceCreator: OnlineSourceCreator? = null
        private var allowChunklessPreparation = false
        private var dataSourceFactory: HttpDataSource.Factory? = null

        fun eventListener(listener: MediaSourceEventListener) = apply { eventListener = listener }
        fun drmMultiSession(multiSession: Boolean) = apply { drmMultiSession = multiSession }
        fun bandwidthMeter(meter: BandwidthMeter) = apply { bandwidthMeter = meter }
        fun transferListener(listener: TransferListener) = apply { transferListener = listener }
        fun useDrmSessionsForClearVideo(use: Boolean) = apply { useDrmSessionsForClearVideo = use }
        fun initializePlayerStartTime(startTime: Long) = apply { initializePlayerStartTime = startTime }
        fun setPlaybackMode(mode: PlaybackMode) = apply { playbackMode = mode }
        fun mediaRequestTimeout(connectTimeoutMs: Long?, readTimeoutMs: Long?, writeTimeoutMs: Long?, completionTimeoutMs: Long?) = apply {
            this.connectTimeoutMs = connectTimeoutMs
            this.readTimeoutMs = readTimeoutMs
            this.writeTimeoutMs = writeTimeoutMs
            this.completionTimeoutMs = completionTimeoutMs
        }
        fun onlineSourceCreator(creator: OnlineSourceCreator) = apply { onlineSourceCreator = creator }
        /**
         * Takes no argument; once called on a builder, it cannot be turned off again.
         */
        fun allowChunklessPreparation() = apply { allowChunklessPreparation = true }
        fun dataSourceFactory(factory: HttpDataSource.Factory) = apply { dataSourceFactory = factory }

        fun build() = ExoPlayerAdapter(
            player, eventListener, drmMultiSession, bandwidthMeter, transferListener,
            useDrmSessionsForClearVideo, initializePlayerStartTime, playbackMode, connectTimeoutMs,
            readTimeoutMs, writeTimeoutMs, completionTimeoutMs, onlineSourceCreator,
            allowChunklessPreparation, dataSourceFactory
        )
    }

    companion object {
        /** How close to the end of a live window the playhead counts as at the live edge. */
        private const val LIVE_EDGE_TOLERANCE_MS = 10_000L

        /**
         * Convenience entry point equivalent to creating a Builder directly.
         */
        fun builder(player: ExoPlayer) = Builder(player)
    }
}

/**
 * Creates the media source of an SDK playlist: from the media item builder, the HLS data source
 * factory, the playlist, the SDK media item, the DRM session manager provider, the primary
 * source listener and the factory of ad source listeners.
 */
typealias OnlineSourceCreator = kotlin.jvm.functions.Function7<
    androidx.media3.common.MediaItem.Builder, HlsDataSourceFactory, MediaItemPlaylist, MediaItem,
    DrmSessionManagerProvider?, MediaSourceEventListener?, AdSourceEventListener.Factory?, MediaSource>
