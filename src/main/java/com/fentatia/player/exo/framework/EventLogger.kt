/*
 * Turns player and analytics callbacks into Timber log lines for debugging playback. EventLogger
 * implements both Player.Listener and AnalyticsListener, and its private helpers format each
 * callback it receives into a one-line or bracketed multi-line entry stamped with the seconds
 * elapsed since the logger was built. Track changes walk the track selector's current mapping
 * renderer by renderer, then list unmapped groups, and finish with a report of device audio
 * decoder and HDMI encoding support. The reused Timeline.Window and Timeline.Period fields are
 * filled in place during timeline logging, so those callbacks share that state.
 */
package com.fentatia.player.exo.framework

import android.content.Context
import android.media.AudioManager
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelection
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import com.fentatia.player.exo.AnotherExoPlayer
import com.fentatia.player.toDiscontinuityReasonString
import com.fentatia.player.util.getDeviceDisplayResolution
import java.io.IOException
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.min
import timber.log.Timber

/**
 * Maps the Player.STATE_* constants to upper-case names for log lines; any other value is printed
 * with a trailing question mark, so 7 becomes "7?".
 */
internal fun Int.toStateString() : String {
    return when (this) {
        Player.STATE_IDLE -> "IDLE"
        Player.STATE_BUFFERING -> "BUFFERING"
        Player.STATE_READY -> "READY"
        Player.STATE_ENDED -> "ENDED"
        else -> "$this?"
    }
}

/**
 * Upper-cases the library's track type name in the root locale, so the video type prints as
 * "VIDEO" whatever the device language.
 */
internal fun @C.TrackType Int.toTrackTypeString() : String = Util.getTrackTypeString(this).uppercase(Locale.ROOT)


/**
 * Callbacks declared with an EventTime parameter come from AnalyticsListener and the rest from
 * Player.Listener, so which of them fire depends on how the instance is registered.
 */
@UnstableApi
class EventLogger(
    private val context: Context,
    private val player: AnotherExoPlayer,
    private val trackSelector: MappingTrackSelector,
) : Player.Listener, AnalyticsListener {

    // Scratch objects that Timeline.getWindow and getPeriod fill in place while timelines are
    // logged, so no objects are created per item; their contents hold only until the next fill.
    private val window: Timeline.Window = Timeline.Window()
    private val period: Timeline.Period = Timeline.Period()
    // Reference point for every session timestamp: getSessionTimeString subtracts this from the
    // current elapsed realtime, so times count from the logger's construction, not from playback
    // start.
    private val startTimeMs: Long = SystemClock.elapsedRealtime()
    // A fixed US locale, exactly two decimals and no grouping keep timestamps in the form
    // "1234.50" on every device, never "1.234,50".
    private val timeFormat: NumberFormat =
        NumberFormat.getInstance(Locale.US).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
            isGroupingUsed = false
        }

    // Player.Listener

    override fun onIsLoadingChanged(isLoading: Boolean) {
        Timber.d("loading [%s]", isLoading)
    }

    override fun onPlaybackSuppressionReasonChanged(reason: Int) {
        Timber.d(
            "playbackSuppressionReasonChanged [%s, %s]",
            getSessionTimeString(),
            getSuppressionStateString(reason),
        )
    }

    // Besides the new state, samples the player's buffering figures at the moment of the change;
    // these are read from the player, not passed in with the callback.
    override fun onPlaybackStateChanged(state: Int) {
        Timber.d(
            "playbackStateChanged [%s, %s, isPlayingAd:%b, bufferedPercentage:%d, bufferedPosition:%d, totalBufferedDuration:%d, contentBufferedPosition:%d]",
            getSessionTimeString(),
            state.toStateString(),
            player.isPlayingAd(),
            player.bufferedPercentage,
            player.bufferedPosition,
            player.totalBufferedDuration,
            player.contentBufferedPosition,
        )
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        Timber.d(
            "playWhenReadyChanged [%s, %s %s]",
            getSessionTimeString(),
            playWhenReady,
            getReasonString(reason),
        )
    }

    // This overload has the AnalyticsListener signature, so it receives events only when the
    // logger is registered as an analytics listener.
    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        Timber.d(
            "positionDiscontinuity [%s, %d, %d, %s]",
            getSessionTimeString(),
            oldPosition.positionMs,
            newPosition.positionMs,
            reason.toDiscontinuityReasonString(),
        )
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // An empty timeline produces no output at all, not even the header line.
        if (timeline.isEmpty) {
            return
        }
        val periodCount: Int = timeline.getPeriodCount()
        val windowCount: Int = timeline.getWindowCount()
        Timber.d("sourceInfo [periodCount=%d, windowCount=%d", periodCount, windowCount)
        // At most MAX_TIMELINE_ITEM_LINES periods are printed; with five periods, indices 0 to 2
        // are logged and the "..." line below stands for the other two.
        for (i in 0 until min(periodCount, MAX_TIMELINE_ITEM_LINES)) {
            // Overwrites the shared period field; durationMs may be C.TIME_UNSET, which
            // getTimeString renders as "?".
            timeline.getPeriod(i, period)
            Timber.d("  period [%s]", getTimeString(period.durationMs))
        }
        if (periodCount > MAX_TIMELINE_ITEM_LINES) {
            Timber.d("  ...")
        }
        // Windows are capped separately from periods, so a timeline with many of both still logs
        // at most three lines of each.
        for (i in 0 until min(windowCount, MAX_TIMELINE_ITEM_LINES)) {
            timeline.getWindow(i, window)
            Timber.d(
                "  window [%s, %s, %s]",
                getTimeString(window.durationMs),
                window.isSeekable,
                window.isDynamic,
            )
        }
        if (windowCount > MAX_TIMELINE_ITEM_LINES) {
            Timber.d("  ...")
        }
        Timber.d("]")
    }

    // Logged at error level with the exception attached, so Timber prints its stack trace after
    // the session time.
    override fun onPlayerError(error: PlaybackException) {
        Timber.e(error, "playerFailed [%s]", getSessionTimeString())
    }

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        val mappedTrackInfo: MappingTrackSelector.MappedTrackInfo? = trackSelector.getCurrentMappedTrackInfo()
        // The display resolution line is written before the mapping check, so it appears even when
        // no mapping exists yet.
        Timber.d(getDeviceDisplayResolution(context, true))
        // Without a mapping from the track selector there is nothing to pair with renderers, so
        // only an empty list and the encoding report are logged.
        if (mappedTrackInfo == null) {
            Timber.d("Tracks []")
            printEncodingsSupport()
            return
        }

        Timber.d("Tracks [")
        // Log tracks associated to renderers.
        for (rendererIndex in 0 until mappedTrackInfo.getRendererCount()) {
            val rendererType: Int = mappedTrackInfo.getRendererType(rendererIndex)
            // Groups are matched to renderers by track type only, so when two renderers share a
            // type each of them lists the same groups.
            val trackGroupsForRenderer: List<Tracks.Group> =
                tracks.groups.filter { it.type == rendererType }
            // A renderer with no group of its type is skipped entirely, leaving no empty section.
            if (trackGroupsForRenderer.isEmpty()) {
                continue
            }
            Timber.d("  Renderer:%d type:%s [", rendererIndex, rendererType.toTrackTypeString())
            // Holds the first metadata found on any track of this renderer; later tracks never
            // replace it, so at most one metadata block is printed per renderer.
            var metadata: Metadata? = null
            trackGroupsForRenderer.forEachIndexed { groupIndex, trackGroup ->
                // adaptive support is asked by the group's index among this renderer's own groups;
                // a group of another renderer of the same type has none here
                val rendererGroupIndex = mappedTrackInfo.getTrackGroups(rendererIndex).indexOf(trackGroup.mediaTrackGroup)
                val adaptiveSupport = getAdaptiveSupportString(
                    trackGroup.length,
                    if (rendererGroupIndex == C.INDEX_UNSET) RendererCapabilities.ADAPTIVE_NOT_SUPPORTED
                    else mappedTrackInfo.getAdaptiveSupport(rendererIndex, rendererGroupIndex, false),
                )
                // groupIndex counts only this renderer's filtered groups, so it restarts at 0 for
                // each renderer and need not equal rendererGroupIndex.
                Timber.d(
                    "    Group:%d, adaptive_supported=%s [",
                    groupIndex,
                    adaptiveSupport,
                )
                for (trackIndex in 0 until trackGroup.length) {
                    // Support and selection come from the Tracks snapshot passed in, while the
                    // adaptive support above comes from the selector's mapping.
                    val supported = trackGroup.isTrackSupported(trackIndex)
                    val selected = getTrackStatusString(trackGroup.isTrackSelected(trackIndex))
                    val format = trackGroup.getTrackFormat(trackIndex)
                    Timber.d(
                        "      %s Track:%d, %s, supported=%s",
                        selected,
                        trackIndex,
                        getFormatString(format),
                        supported,
                    )
                    if (format.metadata != null && metadata == null) {
                        metadata = format.metadata
                    }
                }
                Timber.d("    ]")
            }
            // The metadata block is printed after all groups of the renderer, indented one level
            // deeper than the group lines.
            metadata?.let {
                Timber.d("    Metadata [")
                printMetadata(it, "      ")
                Timber.d("    ]")
            } ?: Timber.d("    Metadata []")

            Timber.d("  ]")
        }
        // Log tracks not associated with a renderer.
        val unassociatedTrackGroups: TrackGroupArray = mappedTrackInfo.getUnmappedTrackGroups()
        if (unassociatedTrackGroups.length > 0) {
            Timber.d("  Renderer:None [")
            for (groupIndex in 0 until unassociatedTrackGroups.length) {
                Timber.d("    Group:%d [", groupIndex)
                val trackGroup: TrackGroup = unassociatedTrackGroups.get(groupIndex)
                for (trackIndex in 0 until trackGroup.length) {
                    val status = getTrackStatusString(false)
                    val formatSupportString = getFormatSupportString(C.FORMAT_UNSUPPORTED_TYPE)
                    Timber.d(
                        "      %s Track:%d, %s, supported=%s",
                        status,
                        trackIndex,
                        getFormatString(trackGroup.getFormat(trackIndex)),
                        formatSupportString,
                    )
                }
                Timber.d("    ]")
            }
            Timber.d("  ]")
        }
        Timber.d("]")

        // The encoding report follows the track listing on both the mapped and the empty path.
        printEncodingsSupport()
    }


    override fun onAudioEnabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
        Timber.d("audioEnabled [%s]", getSessionTimeString())
    }

    override fun onAudioDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        elapsedRealtimeMs: Long,
        initializationDurationMs: Long,
    ) {
        Timber.d("audioDecoderInitialized [%s, %s]", getSessionTimeString(), decoderName)
    }

    override fun onAudioInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        Timber.d("audioFormatChanged [%s, %s]", getSessionTimeString(), getFormatString(format))
    }

    override fun onAudioDisabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
        Timber.d("audioDisabled [%s]", getSessionTimeString())
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        Timber.d("onSkipSilenceEnabledChanged [%s]", skipSilenceEnabled.toString())
    }

    override fun onAudioUnderrun(
        eventTime: AnalyticsListener.EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long,
    ) {
        // Routed through printInternalError with no exception, so it reaches the error log without
        // a stack trace; String.format here uses the default locale.
        printInternalError(
            String.format(
                "audioTrackUnderrun [%d, %d, %d]",
                bufferSize,
                bufferSizeMs,
                elapsedSinceLastFeedMs,
            ),
            null,
        )
    }

    override fun onAudioSinkError(
        eventTime: AnalyticsListener.EventTime,
        audioSinkError: Exception,
    ) {
        // An unexpected discontinuity in the audio sink is logged at debug level with its message
        // only, while any other sink error goes to the error log with its stack trace.
        if (audioSinkError is AudioSink.UnexpectedDiscontinuityException) {
            Timber.d(
                "UnexpectedDiscontinuityException [%s] %s",
                getSessionTimeString(),
                audioSinkError.message,
            )
        } else {
            printInternalError("AudioSinkError", audioSinkError)
        }
    }

    override fun onVideoEnabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
        Timber.d("videoEnabled [%s]", getSessionTimeString())
    }

    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        elapsedRealtimeMs: Long,
        initializationDurationMs: Long,
    ) {
        Timber.d("videoDecoderInitialized [%s, %s]", getSessionTimeString(), decoderName)
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        Timber.d("videoFormatChanged [%s, %s]", getSessionTimeString(), getFormatString(format))
    }

    override fun onVideoDisabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) {
        Timber.d("videoDisabled [%s]", getSessionTimeString())
    }

    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long,
    ) {
        // Only the dropped frame count is logged; elapsedMs, the span over which the frames were
        // counted, is left out.
        Timber.d("droppedFrames [%s, %d]", getSessionTimeString(), droppedFrames)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        Timber.d(
            "onVideoSizeChanged width [%d] height [%d] unappliedRotationDegrees [%d] pixelWidthHeightRatio [%f]",
            videoSize.width,
            videoSize.height,
            videoSize.unappliedRotationDegrees,
            videoSize.pixelWidthHeightRatio,
        )
    }

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    ) {
        // Both canceled and failed loads reach this line; wasCanceled and the load details are not
        // included.
        printInternalError("loadError", error)
    }

    override fun onMetadata(metadata: Metadata) {
        Timber.d("onMetadata [")
        // Entries are indented by two spaces here and by six when printed under a renderer in
        // onTracksChanged.
        printMetadata(metadata, "  ")
        Timber.d("]")
    }

    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
        Timber.d("audioSessionIdChanged [%d]", audioSessionId)
    }

    override fun onVideoFrameProcessingOffset(
        eventTime: AnalyticsListener.EventTime,
        totalProcessingOffsetUs: Long,
        frameCount: Int,
    ) {
        // The offset is a total in microseconds over frameCount frames; dividing the two gives the
        // mean per-frame offset.
        Timber.d(
            "videoFrameProcessingOffset [%s, %d, %d]",
            getSessionTimeString(),
            totalProcessingOffsetUs,
            frameCount,
        )
    }

    // Internal private methods

    private fun printInternalError(type: String, e: Exception?) {
        // Shared error sink for underruns, audio sink failures and load errors; a null exception
        // logs the message alone.
        Timber.e(e, "internalError [%s, %s]", getSessionTimeString(), type)
    }

    // Checks run from the specific ID3 frame types down to the generic Id3Frame, so a frame of a
    // known subclass prints its fields and any other ID3 frame prints only its id; entries that
    // are not ID3 frames produce no line.
    private fun printMetadata(metadata: Metadata, prefix: String) {
        for (i in 0 until metadata.length()) {
            val entry: Metadata.Entry = metadata.get(i)
            if (entry is PrivFrame) {
                Timber.d("%s%s: owner=%s", prefix, entry.id, entry.owner)
            } else if (entry is GeobFrame) {
                Timber.d(
                    "%s%s: mimeType=%s, filename=%s, description=%s",
                    prefix, entry.id, entry.mimeType, entry.filename, entry.description,
                )
            } else if (entry is ApicFrame) {
                Timber.d(
                    "%s%s: mimeType=%s, description=%s",
                    prefix, entry.id, entry.mimeType, entry.description,
                )
            } else if (entry is TextInformationFrame) {
                Timber.d("%s%s: description=%s", prefix, entry.id, entry.description)
            } else if (entry is CommentFrame) {
                Timber.d(
                    "%s%s: language=%s description=%s",
                    prefix, entry.id, entry.language, entry.description,
                )
            } else if (entry is Id3Frame) {
                Timber.d("%s%s", prefix, (entry as Id3Frame).id)
            }
        }
    }

    // Current session time in seconds, so 83250 ms after construction prints "83.25".
    private fun getSessionTimeString(): String =
        getTimeString(SystemClock.elapsedRealtime() - startTimeMs)

    // Logs whether any decoder exists for three audio MIME types, queried without secure or
    // tunneling requirements, then which encodings the current audio output capabilities report.
    private fun printEncodingsSupport() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // A decoder query failure ends the decoder section early with a warning, but the
        // capabilities section below still runs.
        try {
            Timber.i("On Device Audio: -----------")
            Timber.i("EAC3-JOC : %s", MediaCodecUtil.getDecoderInfos("audio/eac3-joc", false, false).isNotEmpty())
            Timber.i("EAC3 : %s", MediaCodecUtil.getDecoderInfos("audio/eac3", false, false).isNotEmpty())
            Timber.i("AAC : %s", MediaCodecUtil.getDecoderInfos("audio/mp4a-latm", false, false).isNotEmpty())
            Timber.i("On Device Audio: -----------")
        } catch (e: MediaCodecUtil.DecoderQueryException) {
           Timber.w(e)
        }

        Timber.i("HDMI Capabilities: -------------")
        // Capabilities are fetched again for each line, so every line reflects the output state at
        // the moment it is printed.
        Timber.i("JOC: %s", AudioCapabilities.getCapabilities(context).supportsEncoding(C.ENCODING_E_AC3_JOC))
        Timber.i("eAC3: %s", AudioCapabilities.getCapabilities(context).supportsEncoding(C.ENCODING_E_AC3))
        Timber.i("AC3: %s", AudioCapabilities.getCapabilities(context).supportsEncoding(C.ENCODING_AC3))
        Timber.i("TruHD: %s", AudioCapabilities.getCapabilities(context).supportsEncoding(C.ENCODING_DOLBY_TRUEHD))
        Timber.i("DTS: %s", AudioCapabilities.getCapabilities(context).supportsEncoding(C.ENCODING_DTS))
        // Logs the raw string the audio manager returns for the "hdmi_encodings" parameter; its
        // content depends on the device.
        Timber.i("FireTV: %s", audioManager.getParameters("hdmi_encodings"))
        Timber.i("Audio Capabilities: -------------")
    }

    private fun printCodecs() {
        val codecs: Array<MediaCodecInfo> = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
        for (codec in codecs) {
            for (mType in codec.supportedTypes) {
                val capabilities: MediaCodecInfo.CodecCapabilities = codec.getCapabilitiesForType(mType)
                val secure: Boolean = capabilities
                    .isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)
                Timber.d("Codec: " + codec.name + " Type: " + mType + " isSecure: " + secure)
            }
        }
    }

    // C.TIME_UNSET becomes "?"; otherwise milliseconds are divided by a float thousand, so 2500
    // prints "2.50" and fractional seconds are kept rather than truncated.
    private fun getTimeString(timeMs: Long): String {
        return if (timeMs == C.TIME_UNSET) "?" else timeFormat.format(timeMs / SECOND_IN_MS)
    }

    // Names the known play-when-ready change reasons; any other value prints as its number
    // followed by a question mark.
    private fun getReasonString(reason: Int): String {
        return when (reason) {
            Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST -> "USER REQUEST"
            Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS -> "AUDIO FOCUS LOSS"
            Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY -> "AUDIO BECOMING NOISY"
            Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE -> "REMOTE"
            Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> "END OF MEDIA ITEM"
            else -> "$reason?"
        }
    }

    // Only two suppression reasons have names; any other reason prints as its number with a
    // question mark.
    private fun getSuppressionStateString(
        @Player.PlaybackSuppressionReason reason: Int
    ): String {
        return when (reason) {
            Player.PLAYBACK_SUPPRESSION_REASON_NONE -> "NONE"
            Player.PLAYBACK_SUPPRESSION_REASON_TRANSIENT_AUDIO_FOCUS_LOSS -> "TRANSIENT AUDIO FOCUS LOSS"
            else -> "$reason?"
        }
    }

    // Puts the raw support constant in front of its name, so a handled format prints the value of
    // C.FORMAT_HANDLED followed by "YES".
    private fun getFormatSupportString(
        formatSupport: Int
    ): String {
        return "$formatSupport " + when (formatSupport) {
            C.FORMAT_EXCEEDS_CAPABILITIES -> "NO EXCEEDS CAPABILITIES"
            C.FORMAT_UNSUPPORTED_TYPE -> "NO"
            C.FORMAT_UNSUPPORTED_DRM -> "NO UNSUPPORTED DRM"
            C.FORMAT_UNSUPPORTED_SUBTYPE -> "NO UNSUPPORTED SUBTYPE"
            C.FORMAT_HANDLED -> "YES"
            5 -> "FORMAT DISABLED"
            else -> "$formatSupport?"
        }
    }

    // A group with fewer than two tracks has nothing to switch between, so it reports "N/A"
    // whatever support value is given; with two or more tracks the three known levels map to YES,
    // YES NOT SEAMLESS and NO, and anything else prints as the number with a question mark.
    private fun getAdaptiveSupportString(
        trackCount: Int, adaptiveSupport: Int): String {
        return if (trackCount < 2
        ) "N/A" else if (adaptiveSupport == RendererCapabilities.ADAPTIVE_SEAMLESS
        ) "YES" else if (adaptiveSupport == RendererCapabilities.ADAPTIVE_NOT_SEAMLESS)
            "YES NOT SEAMLESS" else if (adaptiveSupport == RendererCapabilities.ADAPTIVE_NOT_SUPPORTED
        ) "NO" else adaptiveSupport.toString() + "?"
    }

    // Id, sample MIME type and label are always written, even when null; each numeric field is
    // appended only when it differs from Format.NO_VALUE, with the frame rate compared against
    // NO_VALUE as a float.
    private fun getFormatString(
        format: Format?
    ): String {
        if (format == null) {
            return "null"
        }
        val builder: StringBuilder = StringBuilder()
        builder.append("id=").append(format.id).append(", mimeType=").append(format.sampleMimeType)
            .append(", label=").append(format.label)

        if (format.bitrate != Format.NO_VALUE) {
            builder.append(", bitrate=").append(format.bitrate)
        }
        if (format.width != Format.NO_VALUE && format.height != Format.NO_VALUE) {
            builder.append(", res=").append(format.width).append("x").append(format.height)
        }
        if (format.frameRate != Format.NO_VALUE.toFloat()) {
            builder.append(", fps=").append(format.frameRate)
        }
        if (format.channelCount != Format.NO_VALUE) {
            builder.append(", channels=").append(format.channelCount)
        }
        if (format.sampleRate != Format.NO_VALUE) {
            builder.append(", sample_rate=").append(format.sampleRate)
        }
        if (format.language != null) {
            builder.append(", language=").append(format.language)
        }

        // Additional Selection Flags
        builder.append(", SelectionFlag=").append(format.selectionFlags)
        // Each test masks one flag and names it in the fixed order FORCED, AUTOSELECT, DEFAULT;
        // for DEFAULT plus AUTOSELECT (value 5) the text is ",
        // SelectionFlag=5:AUTOSELECT:DEFAULT".
        if (0 != format.selectionFlags and C.SELECTION_FLAG_FORCED) {
            builder.append(":FORCED")
        }
        if (0 != format.selectionFlags and C.SELECTION_FLAG_AUTOSELECT) {
            builder.append(":AUTOSELECT")
        }
        if (0 != format.selectionFlags and C.SELECTION_FLAG_DEFAULT) {
            builder.append(":DEFAULT")
        }

        return builder.toString()
    }

    private fun getTrackStatusString(
        selection: TrackSelection?, group: TrackGroup?, trackIndex: Int): String {
        return getTrackStatusString(selection != null && selection.getTrackGroup() == group
                && selection.indexOf(trackIndex) != C.INDEX_UNSET
        )
    }

    // "[X]" marks a selected track and "[ ]" an unselected one; both are three characters wide, so
    // track lines stay aligned.
    private fun getTrackStatusString(enabled: Boolean): String {
        return if (enabled) "[X]" else "[ ]"
    }

    companion object {
        /**
         * Applied separately to the period list and to the window list in onTimelineChanged.
         */
        private const val MAX_TIMELINE_ITEM_LINES = 3
        /**
         * A float, so getTimeString's division keeps the fraction of a second.
         */
        private const val SECOND_IN_MS = 1000f
    }
}
