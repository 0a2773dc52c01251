/*
 * Turns media3 Player callbacks into PlayerEvents calls for the rest of the player. Errors are
 * mapped to a BTMP exception and sent down an ordered chain: interceptor, HDCP or decoder retry,
 * CDN fallback, stuck buffering, behind-live-window, then general retry. Playback state,
 * play-when-ready and suppression changes all go through performOnStateChanged, which uses
 * prevPlaybackState to drop repeated states and to detect the end of buffering. Timeline changes
 * read the current HLS manifest, if there is one, to derive the playlist type, gap segments, the
 * manifest start date and date ranges. Metadata, cues and video size are forwarded as they are.
 */
package com.fentatia.player.exo

import androidx.annotation.VisibleForTesting
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.id3.Id3Frame

import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlaylistType
import com.fentatia.player.ThrowableInterceptor
import com.fentatia.player.cdn.CDNFallbackHandler
import com.fentatia.player.daterange.HlsDateRangeParser
import com.fentatia.player.delegates.buffer.BufferEvent
import com.fentatia.player.error.BTMPErrorMapper
import com.fentatia.player.error.GeneralRetryException
import com.fentatia.player.error.RecoverableDecoderException
import com.fentatia.player.error.RecoverableHDException
import com.fentatia.player.exo.adapters.Id3Adpater
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.util.Segment

import java.util.LinkedList

import timber.log.Timber

/**
 * A set of listeners for exo player.
 */
class ExoPlayerListeners(
    private val player: AnotherExoPlayer,
    private val exoVideoPlayer: ExoVideoPlayer,
    private val dateRangeParser: HlsDateRangeParser,
    private val playerEvents: PlayerEvents,
    private val streamConfig: StreamConfig,
    private val bufferForPlaybackMs: Long,
    private val throwableInterceptor: ThrowableInterceptor = ThrowableInterceptor { false },
    private val errorMapper: BTMPErrorMapper = BTMPErrorMapper(ExoBtmpExceptionFactory(streamConfig.useDolbyOptimizedBuffer())),
) : Player.Listener {

    // Assigned from outside after construction; while it is null, the isPreparedForCDNFallback
    // branch of onPlayerError can never be taken.
    var cdnFallbackHandler: CDNFallbackHandler? = null

    // -1 matches no Player.STATE_* constant, so the first state reported after construction always
    // passes the change check.
    @VisibleForTesting
    internal var prevPlaybackState: Int = -1

    override fun onTracksChanged(tracks: Tracks) {
        exoVideoPlayer.onTracksChanged()
    }

    override fun onPlayerError(error: PlaybackException) {

        // The branches below are tried in order and only the first match runs. For example, a
        // recoverable HDCP error with HDCP retry disabled falls through to the later checks and,
        // if none match, is reported as a GeneralRetryException.
        val e = errorMapper.toBTMPException(error)
        if (throwableInterceptor.intercept(e)) {
            Timber.w("a player error was intercepted")
            return
        } else if (e.isRecoverableHDCPException() && streamConfig.enableRecoverableHDCPErrorRetry()) {
            Timber.d("Retry as RecoverableHDException")
            playerEvents.recoverablePlaybackException(RecoverableHDException(e))
        } else if (e.isRecoverableDecoderCodecException && streamConfig.enableRecoverableDecoderErrorRetry()) {
            Timber.d("Retry as RecoverableDecoderException")
            playerEvents.recoverablePlaybackException(RecoverableDecoderException(e))
        } else if (cdnFallbackHandler?.isPreparedForCDNFallback(e) == true) {
            Timber.d("Retrying with different CDN")
            cdnFallbackHandler!!.cdnFallback(e)
        } else if (e.isCdnFailure && cdnFallbackHandler?.hasPlaybackStarted() != true) {
            Timber.d("Fatal endpoint for failed CDN recovery")
            cdnFallbackHandler?.playbackException(e)
        } else if (e.playbackStuckBuffering() && !player.shouldContinueBufferingSegments()) {
            Timber.d("ignoring playbackStuckBuffering as we should NOT continueBufferingSegments")
        } else if (e.isBehindLiveWindowException) {
            Timber.d("restart At Live Point")
            // Passed on unwrapped, unlike the other retry branches.
            playerEvents.recoverablePlaybackException(e)
        } else {
            Timber.d("Retry as GeneralRetryException")
            playerEvents.recoverablePlaybackException(GeneralRetryException(e))
        }
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        // Transient focus loss is reported as a pause. NONE reports a start again only if
        // playWhenReady is set. All other reasons are ignored.
        when (playbackSuppressionReason) {
            Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS -> performOnStateChanged(
                false,
                player.playbackState
            )

            Player.PLAYBACK_SUPPRESSION_REASON_NONE -> if (player.playWhenReady) performOnStateChanged(
                true,
                player.playbackState
            )
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        performOnStateChanged(player.playWhenReady, state)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        performOnStateChanged(playWhenReady, player.playbackState)
    }

    // READY always passes the check, so a play/pause toggle while ready dispatches again; other
    // states dispatch only when they differ from the last one. Example: BUFFERING twice in a row
    // fires onBuffering once, while READY with playWhenReady true and then false fires started and
    // then paused.
    internal fun performOnStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_READY || prevPlaybackState != playbackState) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    // Ads need a fully filled buffer, content only needs bufferForPlaybackMs
                    val bufferReached: Boolean = if (player.isPlayingAd)
                        player.bufferedPercentage == 100
                    else
                        player.totalBufferedDuration >= bufferForPlaybackMs
                    // Example: with bufferForPlaybackMs = 2500 and 3000 ms buffered for content,
                    // bufferReached is true.
                    onBuffering(BufferEvent(playWhenReady, bufferReached))
                }

                Player.STATE_ENDED -> onPlaybackEnded()

                Player.STATE_IDLE -> onIdle()

                Player.STATE_READY -> {
                    if (playWhenReady)
                        onPlaybackStarted()
                    else
                        onPlaybackPaused()
                    // This runs before prevPlaybackState is updated below, so it still sees the
                    // previous state; assigning it earlier would stop the buffering-stopped event
                    // from ever firing.
                    onBufferingStopped()
                }
                else -> {}
            }
            prevPlaybackState = playbackState
        }
    }

    internal fun onPlaybackEnded() = playerEvents.playbackEnded()

    internal fun onPlaybackPaused() = playerEvents.playbackPaused()

    private fun onIdle() = playerEvents.playbackIdle()

    internal fun onBuffering(bufferEvent: BufferEvent) = playerEvents.buffering(bufferEvent)

    private fun onBufferingStopped() {
        if (prevPlaybackState == Player.STATE_BUFFERING) {
            playerEvents.playerBufferingStopped()
        }
    }

    // The playlist type is sent before playbackStarted, so listeners already know it when playback
    // begins.
    internal fun onPlaybackStarted() {
        updatePlayListType()
        playerEvents.playbackStarted()
        playerEvents.maxTimeChanged(exoVideoPlayer.contentDuration)
    }

    // With an HLS manifest the type comes from the media playlist; otherwise it falls back to
    // exoVideoPlayer.isLive.
    private fun updatePlayListType() {
        getHlsManifest()?.let { hlsManifest ->
            Timber.d(
                "playing: playlistType:${hlsManifest.mediaPlaylist.playlistType} isLive:" +
                        "${exoVideoPlayer.isLive} isDynamic:${player.isCurrentMediaItemDynamic}"
            )
            playerEvents.playListType(
                mapPlaylistType(
                    hlsManifest.mediaPlaylist.playlistType,
                    player.isCurrentMediaItemDynamic
                )
            )
        } ?: run {
            if (exoVideoPlayer.isLive) playerEvents.liveMedia()
            else playerEvents.vodMedia()
        }
    }

    // EVENT playlists are split by whether the media item is still dynamic: not dynamic gives VOD,
    // dynamic gives LIVE_COMPLETE. Any type other than VOD or EVENT, including unknown, gives
    // LIVE_SLIDE.
    private fun mapPlaylistType(type: Int, isDynamic: Boolean): PlaylistType {
        return when {
            type == HlsMediaPlaylist.PLAYLIST_TYPE_VOD -> PlaylistType.VOD
            type == HlsMediaPlaylist.PLAYLIST_TYPE_EVENT && !isDynamic -> PlaylistType.VOD
            type == HlsMediaPlaylist.PLAYLIST_TYPE_EVENT -> PlaylistType.LIVE_COMPLETE
            else -> PlaylistType.LIVE_SLIDE
        }
    }

    // Null when no manifest is loaded or when the manifest is not HLS.
    private fun getHlsManifest(): HlsManifest? {
        return player.currentManifest as? HlsManifest
    }

    // Nothing happens here unless the current manifest is HLS.
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        getHlsManifest()?.let {
            updatePlayListType()

            trackGaps(it.mediaPlaylist.segments.sortedBy { s -> s.relativeStartTimeUs })

            val manifestStartDate = getManifestStartDate(it)
            exoVideoPlayer.manifestStartDate = manifestStartDate
            // Must be set before the parse calls below, which run with this start time.
            dateRangeParser.manifestStartTimeMs = manifestStartDate

            playerEvents.dateRangesUpdated(it.mediaPlaylist.tags.mapNotNull { str ->
                dateRangeParser.parse(
                    str
                )
            })

            // seekAfterDiscontinuity is only called when the playlist declares a type.
            if (it.mediaPlaylist.playlistType != HlsMediaPlaylist.PLAYLIST_TYPE_UNKNOWN) {
                exoVideoPlayer.seekAfterDiscontinuity()
            }

            if (exoVideoPlayer.isLive) {
                playerEvents.maxTimeChanged(exoVideoPlayer.livePosition)
            } else {
                playerEvents.maxTimeChanged(player.contentDuration)
            }
        }
    }

    // Walks from the last segment down to index 1. Each gap-tagged segment is recorded, together
    // with the segment before it when that one has no gap tag, as an anchor. Example: A, B(gap),
    // C(gap) gives C at i=2, then A and B at i=1, and after sorting A, B, C. Index 0 is only ever
    // added as an anchor. With fewer than two segments no event is sent at all, not even an empty
    // list.
    fun trackGaps(sortedSegments: List<HlsMediaPlaylist.Segment>) {
        val size: Int = sortedSegments.size
        if (size > 1) {
            val gapTracking = LinkedList<Segment>()

            for (i in size - 1 downTo 1) {
                val segment = sortedSegments[i]
                if (segment.hasGapTag) {
                    val previousSegment = sortedSegments[i - 1]
                    if (!previousSegment.hasGapTag) {
                        trackSegment(gapTracking, previousSegment)
                    }
                    trackSegment(gapTracking, segment)
                }
            }

            // The list was built back to front, so it is re-sorted by start time.
            val expectedGaps = gapTracking.sortedBy { it.startTimeMs }

            playerEvents.expectedGapsChanged(expectedGaps)
        }
    }

    private fun trackSegment(
        gapTracking: LinkedList<Segment>,
        previousSegment: HlsMediaPlaylist.Segment
    ) {
        // Start and duration are converted from microseconds to milliseconds, and the gap flag is
        // kept so anchor segments can be told apart from gap segments.
        gapTracking.add(
            Segment(
                Util.usToMs(previousSegment.relativeStartTimeUs),
                Util.usToMs(previousSegment.durationUs), previousSegment.hasGapTag
            )
        )
    }

    // The media playlist start time, converted to milliseconds, is used as the manifest start
    // date.
    private fun getManifestStartDate(playlist: HlsManifest): Long {
        return Util.usToMs(playlist.mediaPlaylist.startTimeUs)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        Timber.i("onIsLoadingChanged: $isLoading")
    }

    // Only Id3Frame and EventMessage entries are forwarded, and both go through id3Tag. Other
    // entry types are skipped.
    override fun onMetadata(metadata: Metadata) {
        val metadataLength: Int = metadata.length()
        for (i in 0 until metadataLength) {

            when (val entry: Metadata.Entry = metadata.get(i)) {
                is Id3Frame -> playerEvents.id3Tag(Id3Adpater.onFrame(entry))
                is EventMessage -> playerEvents.id3Tag(Id3Adpater.onMessage(entry))
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
        playerEvents.videoSize(videoSize)
    }

    override fun onCues(cues: List<Cue>) {
        super.onCues(cues)
        playerEvents.cues(cues)
    }

    // Both onCues overloads forward a plain cue list, so receivers get the same shape either way.
    override fun onCues(cueGroup: CueGroup) {
        super.onCues(cueGroup)
        playerEvents.cues(cueGroup.cues)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // no-op
    }

    private companion object {
        @Deprecated("No longer used")
        const val PLAYLIST_TYPE_SLIDE = 0
    }
}
