/*
 * Adapts a native media player to the VideoPlayer interface. It passes playback control, position
 * queries, volume and decoder statistics to the wrapped player, and track preferences to
 * BamTrackSelector, then reports changes through PlayerEvents. It also keeps live-stream dates in
 * epoch milliseconds, each -1 until set, and derives from them the minimum seek position, the
 * pre-tune state and the estimated max time it publishes. Listeners are attached when a rendering
 * view is set and detached when the view is cleared or on release. A seek is bounded by the start
 * offset, offered to an optional SeekInterferer and dropped during ads; a date-based seek made
 * before the manifest start date is known is stored and replayed by seekAfterDiscontinuity.
 */
package com.fentatia.player.exo

import android.graphics.Point
import android.net.Uri
import android.view.View
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Timeline
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.fentatia.player.PlayerEvents
import com.fentatia.player.ReturnStrategy
import com.fentatia.player.SeekSource
import com.fentatia.player.ThrowableInterceptor
import com.fentatia.player.VideoPlayer
import com.fentatia.player.VideoType
import com.fentatia.player.ads.BtmpAdsManager
import com.fentatia.player.ads.SeekInterferer
import com.fentatia.player.ads.playlistVideoRange
import com.fentatia.player.cdn.CDNFallbackHandler
import com.fentatia.player.daterange.HlsDateRangeParser
import com.fentatia.player.delegates.debug.HlsPlaylistType
import com.fentatia.player.exo.framework.BufferDurationsConfig
import com.fentatia.player.exo.framework.EventObserver
import com.fentatia.player.exo.framework.setUseSgai
import com.fentatia.player.exo.framework.toPlaybackDeviceInfo
import com.fentatia.player.exo.text.TextOutputListeners
import com.fentatia.player.exo.trackselector.BamTrackSelector
import com.fentatia.player.exo.trackselector.getAudioAndSubtitleTracks
import com.fentatia.player.player.PlaybackDeviceInfo
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.tracks.Track
import com.fentatia.player.tracks.TrackFactory
import com.fentatia.player.tracks.TrackList
import com.fentatia.player.ui.BtmpSurfaceView
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import timber.log.Timber

/**
 * The nativePlayer and bandwidthMeter arguments seed the mutable player and bandwidthMeter
 * properties. The listeners registered in init are added to nativePlayer itself, so they stay on
 * that instance even if player is later reassigned.
 */
@Suppress("TooManyFunctions", "StringLiteralDuplication", "UnnecessaryAbstractClass", "LongParameterList", "LargeClass")
class ExoVideoPlayer(
    nativePlayer: AnotherExoPlayer,
    bandwidthMeter: BandwidthMeter,
    val trackSelector: BamTrackSelector,
    val dataSourceFactory: DataSource.Factory,
    val streamConfig: StreamConfig,
    override val playerEvents: PlayerEvents,
    val dateRangeParser: HlsDateRangeParser,
    val adsManager: BtmpAdsManager,
    val throwableInterceptor: ThrowableInterceptor?,
    val trackFactory: TrackFactory,
    val bufferDurationsConfig: BufferDurationsConfig
) : VideoPlayer {

    /**
     * Built in init with this wrapper; when no ThrowableInterceptor is given, it receives one that
     * always returns false.
     */
    val exoPlayerListeners: ExoPlayerListeners
    /**
     * The view currently attached; setupPlayerWithSurface compares against it to skip repeat
     * calls, and release nulls it first.
     */
    private var surfaceView: BtmpSurfaceView? = null
    /**
     * Recreated for each non-null view attached and dropped when the view is cleared.
     */
    internal var textOutputListeners: TextOutputListeners? = null
    /**
     * When set, it may consume seeks whose SeekSource allows interference; see seek.
     */
    private var seekInterfererCallback: SeekInterferer? = null
    /**
     * All playback calls go through this property rather than the constructor argument.
     */
    var player: AnotherExoPlayer = nativePlayer
        internal set
    var bandwidthMeter: BandwidthMeter = bandwidthMeter
        internal set
    /**
     * The setter forwards the value, null included, to trackSelector, so selection follows the new
     * preference at once.
     */
    override var preferredAudioLanguage: String? = null
        set(lang) {
            field = lang
            trackSelector.setAudioLanguage(lang)
        }
    override var preferredSubtitleLanguage: String? = null
        set(lang) {
            field = lang
            trackSelector.setTextLanguage(lang)
        }
    /**
     * These flags mirror what was last passed to trackSelector and are read back by
     * isPreferredAudioDescriptive and isPreferredSubtitleSDH.
     */
    private var preferredAudioDescriptive = false
    private var preferredSubtitleSDH = false
    /**
     * The requested size cap, where MAX_VALUE means no limit; it is kept here so
     * revertPlaybackQualityRestrictions can restore it after the HD restriction.
     */
    private var videoWidth: Int = Integer.MAX_VALUE
    private var videoHeight: Int = Integer.MAX_VALUE
    /**
     * null means no bitrate cap.
     */
    private var videoBitrate: Int? = null

    /**
     * Default threshold used by the isAtLivePosition property.
     */
    private val closeToLiveEdgeThresholdMs: Long

    /**
     * The last list published for main content; onTracksChanged checks it for null to tell whether
     * a pre-roll ad is playing before any main tracks exist.
     */
    private var mainContentTracks: TrackList? = null

    // Time to seek to once the manifest is downloaded.
    internal var seekTimeAfterManifestDownload: DateTime? = null

    // Current stream related dates
    internal var startTimeOffset: Long = 0L
    /**
     * Epoch milliseconds, -1 until the matching setter runs; resetPlayer returns them to -1.
     */
    internal var manifestStartDate: Long
    internal var contentStartDate: Long
    internal var scheduledEndDate: Long

    /**
     * Forwards first-frame, device-info and device-volume events to playerEvents; it is attached
     * only while a rendering view is set.
     */
    private val playerListeners: Player.Listener = object : Player.Listener {
        override fun onRenderedFirstFrame() {
            playerEvents.renderedFirstFrame()
        }

        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
            playerEvents.playbackDeviceInfoChanged(deviceInfo.toPlaybackDeviceInfo())
        }

        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
            playerEvents.deviceVolumeChanged(volume)
        }
    }
    override val playerName: String
        get() = "ExoPlayer"
    override val playerVersion: String
        get() = "AndroidXMedia3/1.2.0"

    override fun isPreferredAudioDescriptive() = preferredAudioDescriptive
    override fun isPreferredSubtitleSDH() = preferredSubtitleSDH

    /**
     * The dates start at -1, so contentPositionInManifest returns -1 and getStartTimeOffset falls
     * back to startTimeOffset until the setters run. Autoplay is on by default.
     */
    init {
        contentStartDate = -1L
        scheduledEndDate = -1L
        manifestStartDate = -1L
        exoPlayerListeners = ExoPlayerListeners(nativePlayer, this, dateRangeParser, playerEvents,
            streamConfig, bufferDurationsConfig.bufferForPlaybackMs.toLong(),
            throwableInterceptor ?: ThrowableInterceptor { false })
        closeToLiveEdgeThresholdMs = streamConfig.closeToLiveEdgeThresholdMs
        nativePlayer.addAnalyticsListener(EventObserver(playerEvents, trackFactory, trackSelector))
        nativePlayer.addListener(exoPlayerListeners)
        setAutoplay(true)
    }

    /**
     * The handler is stored on exoPlayerListeners, and null is passed through as is.
     */
    override fun setCDNFallbackHandler(cdnFallbackHandler: CDNFallbackHandler?) {
        exoPlayerListeners.cdnFallbackHandler = cdnFallbackHandler
    }

    override fun setAudioAttributes(audioAttributes: AudioAttributes, shouldRequestAudioFocus: Boolean) {
        player.setAudioAttributes(audioAttributes, shouldRequestAudioFocus)
    }

    /**
     * renderingView must be a BtmpSurfaceView or null; any other View type fails the cast.
     */
    override fun setRenderingView(renderingView: View?) {
        setSurfaceView(renderingView as BtmpSurfaceView?)
    }

    fun setSurfaceView(view: BtmpSurfaceView?) {
        setupPlayerWithSurface(view)
    }

    /**
     * Returning early for the same view keeps the listeners from being added twice. A null view
     * detaches the surface and all three listeners. A non-null view uses its SurfaceView when
     * present and otherwise its TextureView.
     */
    private fun setupPlayerWithSurface(view: BtmpSurfaceView?) {
        if (surfaceView == view) return
        surfaceView = view
        if (view == null) {
            player.setVideoSurfaceView(null)
            player.removeListener(playerListeners)
            player.removeListener(exoPlayerListeners)
            player.removeListener(textOutputListeners!!)
            textOutputListeners = null
            return
        }
        if (view.getVideoSurfaceView() != null) {
            player.setVideoSurfaceView(view.getVideoSurfaceView())
        } else {
            player.setVideoTextureView(view.getTextureView())
        }
        // The previous text listener is removed before a new one is created, so only one stays
        // registered on the player.
        textOutputListeners?.let { player.removeListener(it) }
        textOutputListeners = TextOutputListeners(playerEvents)
        player.addListener(playerListeners)
        player.addListener(exoPlayerListeners)
        player.addListener(textOutputListeners!!)
    }

    /**
     * Detaches the listeners and the surface, then clears all date state and any pending date
     * seek. It is called only from release.
     */
    private fun resetPlayer() {
        textOutputListeners?.let { player.removeListener(it) }
        player.removeListener(playerListeners)
        player.removeListener(exoPlayerListeners)
        player.setVideoSurface(null)
        startTimeOffset = 0L
        contentStartDate = -1L
        scheduledEndDate = -1L
        manifestStartDate = -1L
        seekTimeAfterManifestDownload = null
    }

    override fun play() {
        setAutoplay(true)
    }

    override fun setAutoplay(playWhenReady: Boolean) {
        player.playWhenReady = playWhenReady
    }

    override fun shouldAutoplay(): Boolean = player.playWhenReady

    /**
     * Refuses to pause during pre-tune and returns false, so the caller can tell that nothing
     * changed.
     */
    override fun pause(): Boolean {
        if (isInPreTune) return false
        setAutoplay(false)
        return true
    }

    override val contentPosition: Long get() = player.contentPosition

    override val adPosition get() = player.currentPosition

    override val contentDuration: Long
        get() = player.contentDuration

    override val adDuration: Long
        get() = player.duration

    /**
     * C.TIME_UNSET means no ad group is active, so the content position is used; otherwise the ad
     * group's position is returned.
     */
    override val bookmarkPosition: Long get() {
        val adPosition = player.currentAdGroupPositionMs
        return if (adPosition == C.TIME_UNSET) contentPosition else adPosition
    }

    /**
     * Absolute epoch time of the playhead: for example, a manifestStartDate of 1_000_000 and a
     * contentPosition of 5_000 give 1_005_000. It returns -1 while the manifest start is unknown.
     */
    override val contentPositionInManifest: Long get() {
        if (manifestStartDate < 0) {
            return -1
        }
        // TODO Does this work before the bookmark?
        return manifestStartDate + contentPosition
    }

    override val manifest: Any? get() = player.currentManifest

    override val currentAdGroupIndex: Int get() = player.currentAdGroupIndex
    override val currentAdIndexInAdGroup: Int get() = player.currentAdIndexInAdGroup
    override val contentBufferedPosition get() = player.contentBufferedPosition
    override val adBufferedPosition: Long get() = player.bufferedPosition
    override val totalBufferedDuration get() = player.totalBufferedDuration

    /**
     * For a live window the default position is the live edge. MAX_VALUE is returned when there
     * are no windows or the stream is not live, so isAtLivePosition normally reads false.
     */
    override val livePosition: Long
        get() {
            val window = Timeline.Window()
            val timeline = player.currentTimeline
            return if (timeline.windowCount > 0 && isLive) {
                timeline.getWindow(player.currentWindowIndex, window).defaultPositionMs
            } else Integer.MAX_VALUE.toLong()
        }

    override fun playWhenReady(): Boolean = player.playWhenReady

    /**
     * The position is first clamped to the start offset, then offered to the interferer when the
     * source allows it, and the seek is dropped during an ad. The interferer is consulted before
     * the ad check, so it still sees seeks made while an ad plays. The event carries the old
     * position and the bounded one.
     */
    override fun seek(positionMs: Long, playWhenReady: Boolean, seekSource: SeekSource) {
        val oldPositionMs = contentPosition
        val boundPositionMs = getBoundSeekPosition(positionMs)
        if ((seekSource.allowInterference && consumesSeekRequested(oldPositionMs, boundPositionMs, seekSource)) ||
            isPlayingAd
        ) return
        player.seekTo(boundPositionMs)
        setAutoplay(playWhenReady)
        playerEvents.seek(oldPositionMs, boundPositionMs, seekSource)
    }

    /**
     * For example, with a start offset of 30_000, a request for 10_000 becomes 30_000, and a
     * request for 45_000 is kept.
     */
    private fun getBoundSeekPosition(positionMs: Long): Long {
        return Math.max(positionMs, getStartTimeOffset())
    }

    override fun seekRelative(relativePosition: Long, seekSource: SeekSource) {
        seek(player.contentPosition + relativePosition, player.playWhenReady, seekSource)
    }

    /**
     * Goes through seek, so the clamp, the interferer and the ad check all apply.
     */
    override fun seekToLive() {
        seek(livePosition, player.playWhenReady, SeekSource.SkipToLiveSource)
    }

    /**
     * Only emits an event; the player does not move.
     */
    override fun preSeek(timeInMilliseconds: Long) {
        playerEvents.preSeek(timeInMilliseconds)
    }

    /**
     * Stores the time for seekAfterDiscontinuity to replay later.
     */
    override fun preSeek(time: DateTime) {
        seekTimeAfterManifestDownload = time
    }

    /**
     * Any parse failure from the Joda formatter propagates to the caller.
     */
    override fun seek(timeString: String, timeFormatter: DateTimeFormatter, seekSource: SeekSource) {
        val dateTime = timeFormatter.parseDateTime(timeString)
        seek(dateTime, playWhenReady(), seekSource)
    }

    /**
     * Converts an absolute time into a position relative to the manifest start: 1_010_000 with a
     * start of 1_000_000 seeks to 10_000. While the start is still -1 the time is stored instead
     * of seeking.
     */
    override fun seek(time: DateTime, playWhenReady: Boolean, seekSource: SeekSource) {
        val timeFromManifestStart = time.millis
        if (manifestStartDate > -1) {
            seek(timeFromManifestStart - manifestStartDate, playWhenReady, seekSource)
        } else {
            seekTimeAfterManifestDownload = time
        }
    }

    /**
     * Returns false when no callback is set.
     */
    private fun consumesSeekRequested(oldPositionMs: Long, boundPositionMs: Long, seekSource: SeekSource): Boolean {
        return seekInterfererCallback?.consumesSeekRequested(oldPositionMs, boundPositionMs, seekSource) ?: false
    }

    override fun setSeekInterferenceCallback(callback: SeekInterferer?) {
        seekInterfererCallback = callback
    }

    override val isAtLivePosition: Boolean get() {
        return isAtLivePosition(closeToLiveEdgeThresholdMs)
    }

    /**
     * Live and before the content start in manifest time. With both dates still -1, -1 < -1 is
     * false. If contentStartDate is set but manifestStartDate is not, the -1 position reads as
     * pre-tune on a live stream.
     */
    override val isInPreTune: Boolean get() {
        return isLive && contentPositionInManifest < contentStartDate
    }

    /**
     * True when the playhead is past the live edge or closer than the threshold: with a live
     * position of 60_000, a current position of 55_000 and a threshold of 10_000, the gap of 5_000
     * gives true.
     */
    override fun isAtLivePosition(thresholdMs: Long): Boolean {
        val currentPositionMs = contentPosition
        val livePositionMs = livePosition
        return currentPositionMs > livePositionMs || livePositionMs - currentPositionMs < thresholdMs
    }

    /**
     * Both playWhenReady and READY are required, so buffering counts as paused for isPaused.
     */
    override val isPlaying: Boolean get() {
        return player.playWhenReady && player.playbackState == Player.STATE_READY
    }

    override val isPlayingAd: Boolean get() = player.isPlayingAd

    override val isPaused: Boolean get() = !isPlaying

    override val isBuffering: Boolean get() {
        return player.playbackState == Player.STATE_BUFFERING
    }

    override val isDone: Boolean get() {
        return player.playbackState == Player.STATE_ENDED
    }

    override val isPrepared: Boolean get() {
        return player.playbackState != Player.STATE_IDLE
    }

    override val currentWindowIndex: Int
        get() = player.currentWindowIndex

    override val isLive: Boolean get() = player.isCurrentMediaItemLive

    override fun isClosedCaptionsEnabled(): Boolean {
        return trackSelector.hasTextTrackSelected()
    }

    /**
     * A view must be attached. Disabling clears the language and SDH preferences and sends an
     * empty cue group so captions on screen are blanked before the selector turns them off.
     */
    override fun setClosedCaptionsEnabled(enabled: Boolean) {
        val surfaceView = this.surfaceView
        if (surfaceView == null) {
            Timber.e("Attempting to enable Closed Captions on a null surface view!")
            return
        }
        if (!enabled) {
            preferredSubtitleLanguage = null
            shouldPreferSubtitleSDH(false)
            textOutputListeners!!.onCues(CueGroup.EMPTY_TIME_ZERO)
            trackSelector.setTextLanguage(null)
            trackSelector.setSubtitleSDHFlag(false)
        }
        trackSelector.enableCaptions(enabled)
    }

    override fun play(streamUri: Uri) {
        play(streamUri, VideoType.UNKNOWN)
    }

    /**
     * All HLS variants and UNKNOWN map to M3U8, and only VIDEO_FILE maps to MP4; the SGAI flag is
     * set only for HLS_SGAI.
     */
    override fun play(streamUri: Uri, type: VideoType) {
        val mimeType = when (type) {
            VideoType.HLS -> MimeTypes.APPLICATION_M3U8
            VideoType.HLS_SGAI -> MimeTypes.APPLICATION_M3U8
            VideoType.UNKNOWN -> MimeTypes.APPLICATION_M3U8
            VideoType.VIDEO_FILE -> MimeTypes.VIDEO_MP4
        }
        val mediaItem =
            MediaItem.Builder()
                .setUri(streamUri)
                .setMimeType(mimeType)
                .setUseSgai(type == VideoType.HLS_SGAI)
                .build()
        play(mediaItem)
    }

    /**
     * The order is: set the item, clear the date-range cache so entries from the previous stream
     * are not reused, prepare, then emit newMedia only when the item has a local URI.
     */
    override fun play(mediaItem: MediaItem) {
        player.setMediaItem(mediaItem)
        resetBeforePrepare()
        player.prepare()
        mediaItem.localConfiguration?.uri?.let {
            playerEvents.newMedia(it)
        }
    }

    override fun restart() {
        player.reprepare()
    }

    fun resetBeforePrepare() {
        dateRangeParser.clearCache()
    }

    override fun resume() {
        play()
    }

    override fun clear() {
        player.clear()
    }

    override var playerVolume: Float
        get() {
            return player.volume
        }
        set(volume) {
            player.volume = volume
            playerEvents.playerVolumeChanged(volume)
        }

    override var deviceVolume: Int
        get() {
            return player.deviceVolume
        }
        set(volume) {
            player.setDeviceVolume(volume)
        }

    override val playbackDeviceInfo: PlaybackDeviceInfo get() {
        return player.deviceInfo.toPlaybackDeviceInfo()
    }

    /**
     * surfaceView is nulled first, and resetPlayer then removes the listeners. The ads manager is
     * released before the player.
     */
    override fun release() {
        surfaceView = null
        resetPlayer()
        adsManager.release()
        player.release()
    }

    /**
     * Checks to see if a certain Track is currently selected, and if so returns true
     *
     * @param track the track to check if currently selected
     * @return `true` if this track is currently selected, and `false` otherwise
     */
    override fun isSelected(track: Track): Boolean = trackSelector.isSelected(track)

    override val bitrateEstimate: Long
        get() {
            return bandwidthMeter.bitrateEstimate
        }

    override fun setMaxVideoSize(width: Int, height: Int) = setMaxVideoSize(width, height, -1)

    /**
     * Non-positive values mean no limit: a width of 0 becomes MAX_VALUE and a bitrate of -1
     * becomes null. The two-argument overload passes -1, which clears any bitrate cap.
     */
    override fun setMaxVideoSize(width: Int, height: Int, bitrate: Int) {
        videoWidth = if (width > 0) width else Integer.MAX_VALUE
        videoHeight = if (height > 0) height else Integer.MAX_VALUE
        videoBitrate = if (bitrate > 0) bitrate else null

        trackSelector.setMaxVideoResolution(videoWidth, videoHeight, videoBitrate)
    }

    /**
     * Caps the size at 1280x720 but keeps the stored bitrate, and leaves the stored width and
     * height untouched so revert can restore them.
     */
    override fun restrictPlaybackQualityHD() {
        trackSelector.setMaxVideoResolution(1280, 720, videoBitrate)
    }

    override fun revertPlaybackQualityRestrictions() {
        trackSelector.setMaxVideoResolution(videoWidth, videoHeight, videoBitrate)
    }

    override fun shouldPreferDescriptiveAudio(preferDescriptive: Boolean) {
        preferredAudioDescriptive = preferDescriptive
        trackSelector.setAudioDescriptiveFlag(preferDescriptive)
    }

    override fun shouldPreferSubtitleSDH(preferSDH: Boolean) {
        preferredSubtitleSDH = preferSDH
        trackSelector.setSubtitleSDHFlag(preferSDH)
    }

    override fun setSuppressedAudioLanguages(audioLanguages: List<String>) {
        trackSelector.setSuppressedAudioLanguages(audioLanguages)
    }

    override fun setSuppressedSubtitleLanguages(subtitleLanguages: List<String>) {
        trackSelector.setSuppressedSubtitleLanguages(subtitleLanguages)
    }

    override val selectedAudioLanguage: String? get() {
        return trackSelector.currentAudioLanguage
    }

    override val selectedSubtitleLanguage: String? get() {
        return trackSelector.currentSubtitleLanguage
    }

    override fun isSelectedAudioDescriptive(): Boolean {
        return trackSelector.isSelectedAudioDescriptive()
    }

    override fun isSelectedSubtitleSDH(): Boolean {
        return trackSelector.isSelectedSubtitleSDH()
    }

    override fun setPlaybackRate(playbackRate: Float) {
        speed = playbackRate
    }

    /**
     * Truncates the speed to an Int: 1.5 is returned as 1.
     */
    override fun getPlaybackRate(): Int {
        return speed.toInt()
    }

    override var speed: Float
        get() = player.playbackParameters.speed
        set(speed) {
            player.playbackParameters = PlaybackParameters(speed)
        }

    override fun lifecycleStart() = player.lifecycleStart()

    override fun lifecycleStop() = player.lifecycleStop()

    /**
     * Uses the video format size when known, then the view size, then 0.
     */
    override val videoDimensions: Point get() {
        val width: Int = player.videoFormat?.width
            ?: surfaceView?.width
            ?: 0
        val height: Int = player.videoFormat?.height
            ?: surfaceView?.height
            ?: 0
        return Point(width, height)
    }

    /**
     * Reads as 0 without a view, and setting it without a view does nothing.
     */
    override var activeAspectRatio: Float
        get() = surfaceView?.activeAspectRatio ?: 0.0f
        set(activeAspectRatio) {
            surfaceView?.let {
                it.activeAspectRatio = activeAspectRatio
            }
        }

    /**
     * Seeks to the default position and prepares again, bypassing the clamp, the interferer and
     * the ad check in seek.
     */
    override fun restartAtLivePoint() {
        player.seekToDefaultPosition()
        player.prepare()
    }

    /**
     * Replays the stored date seek once playback is out of pre-tune. The field is cleared before
     * the call, and seek(DateTime) stores it again if the manifest start is still unknown.
     */
    fun seekAfterDiscontinuity() {
        if (seekTimeAfterManifestDownload != null && !isInPreTune) {
            val time = seekTimeAfterManifestDownload
            seekTimeAfterManifestDownload = null
            seek(time!!, playWhenReady(), SeekSource.PreSeekSource)
        }
    }

    /**
     * Does nothing until the selector has its track list. During an ad, it builds tracks from the
     * HLS manifest once if no main tracks exist yet, and otherwise ignores the change so ad tracks
     * never replace main ones. Outside ads, it rebuilds the list from the selector.
     */
    fun onTracksChanged() {
        if (!trackSelector.hasInitializedTrackList()) return
        if (isPlayingAd) {
            if (mainContentTracks == null && manifest is HlsManifest) {
                // we are about to play an ad before the initial discontinuity, so Exo has no data on
                // the main content, so we better send the new TrackList ourselves, else the "main" TrackList
                // will be the ad's!
                Timber.i("generated main content tracks from HlsManifest because we are playing an ad (pre-roll) before main content tracks are available")
                mainContentTracks = (manifest as HlsManifest).getAudioAndSubtitleTracks(trackFactory)
                notifyNewTrackList(mainContentTracks!!)
            } else {
                Timber.i("ignoring onTracksChanged() while playing an ad")
            }
        } else {
            mainContentTracks = TrackList(trackSelector.availableTracks)
            notifyNewTrackList(mainContentTracks!!)
        }
    }

    /**
     * Adds an off subtitle track if needed, then emits the complete list of all tracks, the
     * published list, the caption-selected state and whether any caption track exists, in that
     * order.
     */
    private fun notifyNewTrackList(trackList: TrackList) {
        trackList.addOffSubtitleTrackIfNeeded(trackFactory.newOffSubtitleTrack())
        Timber.d(
            "onTracksChanged() audio:%d subtitles:%d",
            trackList.audioTracks.size,
            trackList.subtitleTracks.size
        )
        playerEvents.completeTrackList(TrackList(trackSelector.allTracks))
        playerEvents.trackList(trackList)
        playerEvents.closedCaptionsChanged(trackSelector.hasTextTrackSelected())
        playerEvents.captionsExist(trackSelector.hasTextTrack())
    }

    override fun setPlaybackReturnStrategy(returnStrategy: ReturnStrategy) {
        player.setReturnStrategy(returnStrategy)
    }

    /**
     * These counters read 0 when the player has none.
     */
    override val droppedAudioDecodeBuffers: Int get() = player.audioDecoderCounters?.droppedBufferCount ?: 0

    override val droppedVideoDecodeBuffers: Int get() = player.videoDecoderCounters?.droppedBufferCount ?: 0

    override val videoBufferCount: Int get() = player.videoDecoderCounters?.renderedOutputBufferCount ?: 0

    override val audioBufferCount: Int get() = player.audioDecoderCounters?.renderedOutputBufferCount ?: 0

    // -1 when no video format is known yet
    override val frameRate: Double get() = (player.videoFormat?.frameRate ?: -1).toDouble()

    /**
     * Builds a fresh list from the available tracks on each call, without the off-track step in
     * notifyNewTrackList.
     */
    override val trackList: TrackList get() {
        return TrackList(trackSelector.availableTracks)
    }

    override val videoFormat: Format? get() = player.videoFormat

    override val audioFormat: Format? get() = player.audioFormat

    override val subtitleFormat: Format? get() = trackSelector.getSelectedFormatOfType(C.TRACK_TYPE_TEXT)

    /**
     * A non-HLS manifest is passed on as null to the nullable playlistVideoRange extension.
     */
    override val videoRange: String? get() {
        val manifest = player.currentManifest
        return (if (manifest is HlsManifest) manifest else null).playlistVideoRange(
            format = videoFormat
        )
    }

    override fun enableNoisyAudioHandler(isEnabled: Boolean) {
        player.setHandleAudioBecomingNoisy(isEnabled)
    }

    override fun setWakeMode(wakeMode: Int) {
        player.setWakeMode(wakeMode)
    }

    /**
     * The stored value is only the fallback; the value published is the derived offset from
     * getStartTimeOffset.
     */
    override fun setStartTimeOffset(startTimeOffset: Long) {
        this.startTimeOffset = startTimeOffset
        Timber.d("setStartTimeOffset %s", startTimeOffset)
        publishStartTimeOffset()
    }

    override fun shouldContinueBufferingSegments(shouldContinueLoading: Boolean) {
        player.shouldContinueBufferingSegments(shouldContinueLoading)
    }

    override fun shouldStartPlaybackBeforeUserInteraction(shouldStartPlaybackBeforeUserInteraction: Boolean) {
        player.shouldStartPlaybackBeforeUserInteraction(shouldStartPlaybackBeforeUserInteraction)
    }

    /**
     * Both the start offset and the scheduled end depend on the manifest start, so both are
     * published again.
     */
    override fun setManifestStartDate(manifestStartDate: Long) {
        this.manifestStartDate = manifestStartDate
        Timber.d("setManifestStartDate %s", manifestStartDate)
        publishStartTimeOffset()
        publishScheduledEndDate()
    }

    override fun setContentStartDate(contentStartDate: DateTime) {
        this.contentStartDate = contentStartDate!!.millis
        Timber.d("setContentStartDate %s %s", contentStartDate, this.contentStartDate)
        publishStartTimeOffset()
    }

    override fun setScheduledEndDate(scheduledEndDate: DateTime) {
        this.scheduledEndDate = scheduledEndDate!!.millis
        Timber.d("setScheduledEndDate %s %s", scheduledEndDate, this.scheduledEndDate)
        publishScheduledEndDate()
    }

    /**
     * Prefers the content start and falls back to the manifest start: a start of 1_000_000 and an
     * end of 4_600_000 give 3_600_000. Nothing is emitted when neither pair is valid.
     */
    private fun publishScheduledEndDate() {
        if (contentStartDate > 0 && scheduledEndDate > 0 && scheduledEndDate > contentStartDate) {
            playerEvents.estimatedMaxTime(scheduledEndDate - contentStartDate)
        } else if (manifestStartDate > 0 && scheduledEndDate > 0 && scheduledEndDate > manifestStartDate) {
            playerEvents.estimatedMaxTime(scheduledEndDate - manifestStartDate)
        }
    }

    /**
     * When both dates are positive and content starts later, the offset is their gap: 1_030_000
     * minus 1_000_000 gives 30_000. Otherwise it is startTimeOffset, which is 0 by default.
     */
    fun getStartTimeOffset(): Long {
        if (manifestStartDate > 0 && contentStartDate > 0 && contentStartDate > manifestStartDate) {
            return contentStartDate - manifestStartDate
        }
        return startTimeOffset
    }

    private fun publishStartTimeOffset() {
        val offset = getStartTimeOffset()
        playerEvents.startTimeOffset(offset)
    }

    /**
     * A converted snapshot, or null when the player has no counters.
     */
    override val audioDecoderCounters get() = player.audioDecoderCounters?.toDecoderCounters()

    override val videoDecoderCounters get() = player.videoDecoderCounters?.toDecoderCounters()

    /**
     * Unknown for a non-HLS manifest, for a missing media playlist, and for any playlist type
     * other than VOD or EVENT.
     */
    override val playlistType: HlsPlaylistType get() =
        player.currentManifest.let { mfst ->
            if (mfst is HlsManifest) {
                mfst.mediaPlaylist?.let { mdpl ->
                    mdpl.toHlsPlaylistType()
                }
            } else {
                null
            }
        } ?: HlsPlaylistType.Unknown

    // debug stuff

    override fun isCurrentMediaItemDynamic() = player.isCurrentMediaItemDynamic
    override val currentMediaItemIndex get() = player.currentMediaItemIndex
    override val bitrateOverBuffer get() = player.bitrateOverBuffer
    override val downloadingBitrate get() = player.downloadingBitrate
    override val historicalBitrate get() = player.historicalBitrate
    override val targetBufferSize get() = player.targetBufferSize
    override val totalBytesAllocated get() = player.totalBytesAllocated

    /**
     * Asks MediaCodecUtil for decoders of that MIME type without requiring a secure or tunneling
     * decoder; it is true when at least one exists.
     */
    override fun hasDecoderType(type: String) =
        MediaCodecUtil.getDecoderInfos(type, false, false).isNotEmpty()

    private fun HlsMediaPlaylist.toHlsPlaylistType(): HlsPlaylistType {
        return when (this.playlistType) {
            HlsMediaPlaylist.PLAYLIST_TYPE_VOD -> HlsPlaylistType.Vod
            HlsMediaPlaylist.PLAYLIST_TYPE_EVENT -> HlsPlaylistType.Event
            else -> HlsPlaylistType.Unknown
        }
    }

    /**
     * ensureUpdated runs first so the copied values are current when read off the playback thread.
     */
    private fun DecoderCounters.toDecoderCounters(): com.fentatia.player.delegates.debug.DecoderCounters {
        this.ensureUpdated()
        return com.fentatia.player.delegates.debug.DecoderCounters(
            skippedInputBufferCount = this.skippedInputBufferCount,
            skippedOutputBufferCount = this.skippedOutputBufferCount,
            renderedOutputBufferCount = this.renderedOutputBufferCount,
            droppedBufferCount = this.droppedBufferCount,
            maxConsecutiveDroppedBufferCount = this.maxConsecutiveDroppedBufferCount,
            droppedToKeyframeCount = this.droppedToKeyframeCount,
            totalVideoFrameProcessingOffsetUs = this.totalVideoFrameProcessingOffsetUs,
            videoFrameProcessingOffsetCount = this.videoFrameProcessingOffsetCount
        )
    }
}
