/*
 * Builds a multi-line debug text about playback, tracks, ads, audio output, HDCP, buffers and
 * bitrates, and publishes it through debugStringLiveData. observe starts the event subscriptions
 * once, and only when the view offers a debug text view, then binds the LiveData to that view. The
 * subscriptions copy event values into the mutable fields. Time ticks and playback-state events
 * call updateDebugString, which rebuilds the whole text from those fields plus fresh player
 * queries. getPlaybackType also writes groupSize and adAssetIndex while building its part, so the
 * fields depend on how often the text is rebuilt.
 */
package com.fentatia.player.delegates.debug

import android.annotation.SuppressLint
import android.content.Intent
import android.media.AudioFormat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.ColorInfo
import androidx.media3.common.Format
import androidx.media3.common.Player
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.PlaylistType
import com.fentatia.player.VideoPlayer
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.delegates.livedata.SetTextViewObserver
import com.fentatia.player.tracks.TrackList
import com.jalvivik.androidmediaplugin.AssetSession
import com.jalvivik.androidmediaplugin.InterstitialSession
import io.reactivex.Observable
import java.util.Locale
import kotlin.math.abs
import timber.log.Timber

/**
 * The Disposables returned by every subscribe call are dropped, which is what the CheckResult
 * suppression covers.
 */
@SuppressLint("CheckResult")
class DebugOverlayDelegate(
    private val player: Player,
    private val videoPlayer: VideoPlayer,
    private val events: PlayerEvents,
    private val getLastKnownHdcpLevel: () -> String?,
    private val getHdmiAudioPlugState: () -> Intent?,
    getDeviceDisplayResolution: () -> String,
    doesBuiltInSpeakerSupportJoc: () -> Boolean,
    private val textViewObserver: SetTextViewObserver
) : ControllerDelegate {

    /**
     * The resolution is computed once, on first read, and reused by every later rebuild.
     */
    val deviceDisplayResolution: String by lazy {
        getDeviceDisplayResolution()
    }

    /**
     * The speaker check runs once, on first read; getOnboardAudio adds the built-in speaker line
     * only when this is non-null.
     */
    val isBuiltInSpeakerSupportJoc: Boolean? by lazy {
        doesBuiltInSpeakerSupportJoc()
    }

    /**
     * Holds the largest-magnitude out-of-sync value since the last zero event, with its sign kept.
     */
    var videoDelta: Double = 0.0
    var audioDelta: Double = 0.0
    var exceptionString: String = ""
    var subtitleString: String = ""
    /**
     * Set once in startObserving, so decoder availability is not queried again on later rebuilds.
     */
    var onBoardAudioString: String? = null
    var playListType: String = ""
    var vfpOffsetString: String = ""

    var currentInterstitial: InterstitialSession? = null
    /**
     * -1 means no ad asset is tracked; getPlaybackType resets it to -1 whenever no ad is playing.
     */
    var adAssetIndex: Int = -1
    /**
     * Written only by getPlaybackType: the asset count of the current interstitial, -1 if none is
     * known, 0 outside ads.
     */
    private var groupSize: Int = 0
    /**
     * Guards startObserving so repeated observe calls do not stack duplicate subscriptions.
     */
    private var started = false
    /**
     * Caches the player's target buffer size; getTargetBufferSize reads it again while it is null
     * or 0.
     */
    var cachedTargetBufferSize: Int? = null

    val debugStringLiveData = MutableLiveData<String>()

    var extraString = ""

    /**
     * Subscribes to player, debug and ad events, and ends with one rebuild so the view has text at
     * once.
     */
    private fun startObserving() {
        if (started) {
            return
        }
        started = true
        onBoardAudioString = getOnboardAudio()
        // Both fatal and recoverable exceptions feed one field; the latest message wins, a null
        // message becomes empty, and nothing clears it.
        Observable.merge(events.onPlaybackException(), events.onRecoverablePlaybackException())
            .subscribe { t ->
                exceptionString = t.message ?: ""
            }

        // Keep resets to zero and deviations larger than the current one
        events.debugEvents().onVideoBufferCounterOutOfSync()
            .filter { it == 0.0 || abs(it) > abs(videoDelta) }
            .subscribe {
                // Example: with videoDelta at 0.5, an event of -0.8 passes (0.8 > 0.5), a later
                // 0.3 is dropped, and 0.0 resets it.
                videoDelta = it
            }

        events.debugEvents().onAudioBufferCounterOutOfSync()
            .filter { it == 0.0 || abs(it) > abs(audioDelta) }
            .subscribe {
                // Same largest-magnitude-or-reset rule as videoDelta, applied to audio.
                audioDelta = it
            }

        events.debugEvents().onOverlayStringExtra().subscribe {
            extraString = it
        }

        events.debugEvents().onVideoFrameProcessingOffset()
            .subscribe {
                vfpOffsetString = it
            }

        // Each track-selection change is turned into a one-line summary via getSubtitleString.
        events.onSelectedTracksChanged()
            .map(this::getSubtitleString)
            .subscribe {
                subtitleString = it
            }

        // getPlayListType returns labels with a trailing space, which getPlaybackType relies on
        // when it joins them to "asset".
        events.onPlayListType()
            .map(this::getPlayListType)
            .subscribe {
                playListType = it
            }

        events.adEvents().onActiveInterstitialSessionChanged().subscribe {
            // Replaced by the wrapped session on each change; getPlaybackType reads it only while
            // an ad is playing.
            currentInterstitial = it.value
        }

        events.adEvents().onAdChanged().subscribe {
            adAssetIndex = it
        }

        events.adEvents().onContentResumed().subscribe {
            // Clearing it on content resume keeps the next ad from showing a stale session.
            currentInterstitial = null
        }

        events.onTimeChanged().subscribe {
            // Time updates are the periodic refresh; the merged state events below refresh at once
            // on transitions.
            updateDebugString()
        }

        Observable.mergeArray(
            events.onPositionDiscontinuity(),
            events.onPlaybackChanged(),
            events.onPlaybackEnded(),
            events.onPlaybackIdle(),
            events.onPlayerBuffering()
        ).subscribe {
            updateDebugString()
        }

        updateDebugString()
    }

    /**
     * Before startObserving has run there are no subscriptions, so no text is built; afterwards,
     * each start refreshes the text.
     */
    override fun onLifecycleStart() {
        if (started) {
            updateDebugString()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateDebugString() {
        // LiveData.setValue must be called on the main thread, so the events that reach here have
        // to be delivered there.
        debugStringLiveData.value = getDebugString()
    }

    /**
     * trimMargin strips leading whitespace up to '|' on each line; getBitrate puts its own "\n
     * |" in front of each of its lines, so they are trimmed too.
     */
    fun getDebugString(): String {
        // Any ArithmeticException while formatting swaps the whole text for a short fallback, so
        // the overlay never shows partial output.
        return try {
            val playerName = videoPlayer.playerName
            val playerVersion = videoPlayer.playerVersion
            """
                |BTMP 96.1
                  |$playerName $playerVersion
                  |$extraString
                  |${getPlaybackType()}
                  |${getPlayerStateString()}
                  |${getVideoString()}
                  |${getAudioString()}
                  |$subtitleString
                  |$onBoardAudioString
                  |${getHDMIString()}
                  |${getHdcpState()}
                  |videoDelta: ${SHORT_DECIMAL.format(videoDelta)} audioDelta: ${
                SHORT_DECIMAL.format(
                    audioDelta
                )
            }
                  ${getBitrate()}
                  |allocation size (target): ${getTotalAllocatedMegabytes()}
                  |buffer length ${videoPlayer.totalBufferedDuration}
                  |$vfpOffsetString
                  |framerate: ${videoPlayer.videoFormat?.frameRate ?: -1}
                  |activeAspectRatio: ${getActiveAspectRatioString()}
                  |${deviceDisplayResolution}
                  |${exceptionString}""".trimMargin()
        } catch (e: ArithmeticException) {
            Timber.w(e)
            "BTMP 96.1\n ArithmeticException formatting the values"
        }
    }

    /**
     * Example: 1.7777 formats as "1.78"; the decimal separator follows the default locale.
     */
    private fun getActiveAspectRatioString() : String = SHORT_DECIMAL.format(videoPlayer.activeAspectRatio)

    /**
     * A value of 0 is treated like null, so the player is asked again until it reports a non-zero
     * size.
     */
    private fun getTargetBufferSize(): Int? {
        if (cachedTargetBufferSize == null || cachedTargetBufferSize == 0) {
            cachedTargetBufferSize = videoPlayer.targetBufferSize
        }
        return cachedTargetBufferSize
    }

    /**
     * Example: 52,428,800 bytes allocated and a 104,857,600 byte target give "50 (100)MB". %,d
     * needs integers, so the division truncates. If either value is null, the result is "Unknown".
     */
    fun getTotalAllocatedMegabytes(): String {
        val totalBytesAllocated = videoPlayer.totalBytesAllocated
        val targetBufferSize = getTargetBufferSize()

        return if (totalBytesAllocated == null || targetBufferSize == null) {
            "Unknown"
        } else try {
            String.format(
                Locale.getDefault(),
                "%,d (%,d)MB",
                totalBytesAllocated / BYTE_TO_MEGA_BYTE,
                targetBufferSize / BYTE_TO_MEGA_BYTE
            )
        } catch (e: ArithmeticException) {
            Timber.w(e)
            "$totalBytesAllocated bytes ($targetBufferSize bytes)"
        }

    }

    /**
     * A video format with no bitrate falls back to -1, which formattedBitrate prints as "0 Kbps"
     * because -1 / 1024 truncates to 0.
     */
    fun getBitrate(): String {
        return "\n    |Format's bitrate:          ${formattedBitrate(videoPlayer.videoFormat?.bitrate ?: -1)}\n" +
                "    |bitrate estimate:          ${formattedBitrate(videoPlayer.bitrateEstimate)}\n" +
                "    |bitrate over downloaded:   ${formattedBitrate(videoPlayer.bitrateOverBuffer)}\n" +
                "    |bitrate of DLing chunk(s): ${formattedBitrate(videoPlayer.downloadingBitrate)}\n" +
                "    |historical bitrate:        ${formattedBitrate(videoPlayer.historicalBitrate)}"
    }

    /**
     * Example: with three asset sessions and adAssetIndex matching the second one, the counter
     * reads "2/3". If no session matches, indexOf gives -1 and it reads "0/3". If no interstitial
     * is known, it reads "0/-1".
     */
    private fun getPlaybackType(): String {
        return if (player.isPlayingAd()) {
            val currentAdGroupIndex = videoPlayer.currentAdGroupIndex
            groupSize = currentInterstitial?.assetSessions?.size ?: -1
            val currentSession: AssetSession? =
                currentInterstitial?.assetSessions?.firstOrNull { it.asset.index == adAssetIndex }
            val interstitial = currentInterstitial?.interstitial
            val asset = currentSession?.asset
            val assetIndex = currentInterstitial?.assetSessions?.indexOf(currentSession)
            val assetString: String = if (asset != null) {
                " ${asset.type} ${asset.subType} ${asset.durationMs}Ms"
            } else ""
            "Playing interstitial(i$currentAdGroupIndex) $interstitial ${(assetIndex ?: -1) + 1}/$groupSize" +
                "\nasset i$adAssetIndex$assetString"
        } else {
            // Leaving an ad resets the ad counters, so the next ad starts clean even if no ad
            // event arrives.
            adAssetIndex = -1
            groupSize = 0
            val playListType = this.playListType
            val playlistType = videoPlayer.playlistType
            // A null dynamic flag is shown as "Unknown".
            val isDynamic = videoPlayer.isCurrentMediaItemDynamic() ?: "Unknown"
            "Playing ${playListType}asset ($playlistType isDynamic:$isDynamic)"
        }
    }

    /**
     * Each decoder query may return null, which is shown as "Unknown" instead of true or false.
     */
    private fun getOnboardAudio(): String = "Onboard Audio: EAC3-JOC: ${
        videoPlayer.hasDecoderType(
            "audio/eac3-joc"
        ) ?: "Unknown"
    }, EAC3: ${
        videoPlayer.hasDecoderType(
            "audio/eac3"
        ) ?: "Unknown"
    }, AAC: ${
        videoPlayer.hasDecoderType(
            "audio/mp4a-latm"
        ) ?: "Unknown"
    }${isBuiltInSpeakerSupportJoc?.let { "\nBuiltIn Speaker: EAC3-JOC: $it" } ?: ""}"

    private fun getHDMIString(): String {
        val deviceConnectionState = getHdmiAudioPlugState()
        // A "state" extra of 1 means an HDMI audio device is plugged in
        return if ((deviceConnectionState?.getIntExtra("state", 0) ?: 0 == 1)) {
            // -1 shows that the intent carried no channel-count extra.
            val maxChannelCount: Int = deviceConnectionState?.getIntExtra(
                "android.media.extra.MAX_CHANNEL_COUNT",
                EXTRA_MAX_CHANNEL_COUNT_DEFAULT
            ) ?: EXTRA_MAX_CHANNEL_COUNT_DEFAULT

            // A missing encodings extra becomes an empty array.
            val supportedEncodings =
                deviceConnectionState?.getIntArrayExtra("android.media.extra.ENCODINGS") ?: intArrayOf()
            val audioCapabilities = AudioCapabilities(supportedEncodings, maxChannelCount)

            val isSupportedEAc3Joc =
                ", JOC: ${audioCapabilities.supportsEncoding(ENCODING_E_AC3_JOC)}"
            val isSupportedEAc3Dd = ", eAC3: ${audioCapabilities.supportsEncoding(
                AudioFormat.ENCODING_E_AC3
            )}"
            val isSupportedAac = ", ACC: ${audioCapabilities.supportsEncoding(ENCODING_AAC_LC)}"
            val isSupportedAc3 = ", AC3: ${
                audioCapabilities.supportsEncoding(AudioFormat.ENCODING_AC3)
            }"

            "HDMI Audio: maxChannelCount: ${audioCapabilities.maxChannelCount}$isSupportedEAc3Joc$isSupportedEAc3Dd$isSupportedAac$isSupportedAc3"

        } else {
            "No HDMI Connected"
        }
    }

    private fun getHdcpState(): String {
        // A null level from the supplier is shown as "Unknown".
        return "HDCP: ${getLastKnownHdcpLevel() ?: "Unknown"}"
    }

    private fun getAudioString(): String {
        val format = videoPlayer.audioFormat
        val counters = videoPlayer.audioDecoderCounters

        // Both the format and the decoder counters must be present; otherwise the audio line is
        // empty.
        return if (format != null && counters != null) {
            format.sampleMimeType + "(id:${format.id}" +
                    " hz:${format.sampleRate}" +
                    " ch:${format.channelCount}" +
                    counters.toDebugString() +
                    ")"
        } else ""
    }

    private fun getVideoString(): String {
        val format = videoPlayer.videoFormat
        val counters = videoPlayer.videoDecoderCounters

        return if (format != null && counters != null) {
            // The offset average is worked out from the counters on every rebuild, separately from
            // vfpOffsetString, which comes from events.
            val vfpOffsetAverage: String = getVideoFrameProcessingOffsetAverageString(
                counters.totalVideoFrameProcessingOffsetUs,
                counters.videoFrameProcessingOffsetCount
            )

            format.sampleMimeType + "(id:${format.id}" +
                    " r:${format.width}x${format.height}" +
                    format.colorInfo.getColorInfoString() +
                    format.pixelWidthHeightRatio.getPixelAspectRatioString() +
                    counters.toDebugString() +
                    " vfpo: $vfpOffsetAverage" +
                    ")"
        } else ""
    }

    private fun getPlayerStateString(): String {
        // Any state outside the four Player constants is shown as "unknown".
        val state = when (player.playbackState) {
            Player.STATE_ENDED -> "ended"
            Player.STATE_BUFFERING -> "buffering"
            Player.STATE_IDLE -> "idle"
            Player.STATE_READY -> "ready"
            else -> "unknown"
        }

        val playWhenReady = videoPlayer.playWhenReady()

        // A null index is shown as "Unknown", which is why the type is Any.
        val currentItemIndex: Any = videoPlayer.currentMediaItemIndex ?: "Unknown"

        return "playWhenReady:$playWhenReady playbackState:$state item:$currentItemIndex"
    }

    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        // Without a debug text view nothing is subscribed, and the LiveData stays unset.
        playerView.getDebugTextView()?.also { textView ->
            startObserving()
            textViewObserver.observe(owner, debugStringLiveData, textView)
        }
    }

    companion object {
        /**
         * Example: 5,000,000 gives 5,000,000 / 1024 = 4882, shown as "4,882 Kbps"; Locale.ROOT
         * fixes the comma as the grouping separator.
         */
        fun formattedBitrate(bitrate: Number?): String = when (bitrate) {
            null -> "Unknown"
            else -> try {
                "${String.format(Locale.ROOT, "%,d", bitrate.toInt() / 1024)} Kbps"
            } catch (e: ArithmeticException) {
                Timber.w(e)
                "$bitrate bps"
            }
        }

        const val SHORT_DECIMAL = "%.2f"
        /**
         * 1,048,576 bytes per megabyte, used as an integer divisor in getTotalAllocatedMegabytes.
         */
        const val BYTE_TO_MEGA_BYTE = 1024 * 1024
        const val ENCODING_E_AC3_JOC = AudioFormat.ENCODING_E_AC3_JOC
        const val EXTRA_MAX_CHANNEL_COUNT_DEFAULT = -1
        const val ENCODING_AAC_LC = AudioFormat.ENCODING_AAC_LC
        const val REFRESH_INTERVAL_MS: Long = 1000

        /**
         * Colour info is added only when present and valid; otherwise the video line leaves it
         * out.
         */
        private fun ColorInfo?.getColorInfoString(): String =
            if (this != null && this.isValid) {
                " colr:${this.toLogString()}"
            } else ""

        /**
         * Appends the skipped-input, skipped-output, rendered, dropped, max-consecutive-dropped
         * and dropped-to-keyframe counts under short labels.
         */
        private fun DecoderCounters.toDebugString(): String =
            " sib:${skippedInputBufferCount}" +
                    " sb:${skippedOutputBufferCount}" +
                    " rb:${renderedOutputBufferCount}" +
                    " db:${droppedBufferCount}" +
                    " mcdb:${maxConsecutiveDroppedBufferCount}" +
                    " dk:${droppedToKeyframeCount}"

        /**
         * Square pixels (1) and an unset ratio (NO_VALUE) add nothing; for example, 1.333 gives "
         * par:1.33".
         */
        private fun Float.getPixelAspectRatioString(): String =
            when (this) {
                Format.NO_VALUE.toFloat() -> ""
                1f -> ""
                else -> {
                    val pixelAspectRatioString = "%.02f".format(this)
                    " par:$pixelAspectRatioString"
                }
            }

        /**
         * Example: a total of 12,500 µs over 4 frames gives "3125", with the fraction truncated by
         * toLong; 0 frames gives "N/A" and avoids dividing by zero.
         */
        private fun getVideoFrameProcessingOffsetAverageString(
            totalOffsetUs: Long,
            frameCount: Int
        ): String = if (frameCount == 0) {
            "N/A"
        } else (totalOffsetUs.toDouble() / frameCount).toLong().toString()
    }

    fun getSubtitleString(selectedTrackList: TrackList): String {
        // Regular subtitle tracks come first in the combined list, so a forced track is shown only
        // when no regular one is selected.
        return selectedTrackList.subtitleTracks.plus(selectedTrackList.forcedSubtitleTracks)
            .firstOrNull()
            ?.run {
                "$mimeType($languageCode:$label forced:$isForced SDH:$isDescriptive)"
            } ?: "No active subtitle"
    }

    /**
     * The when has no else branch, so adding a PlaylistType value breaks compilation until a label
     * is added here.
     */
    internal fun getPlayListType(playlistType: PlaylistType): String {
        return when (playlistType) {
            PlaylistType.VOD -> {
                "VOD "
            }
            PlaylistType.LIVE -> {
                "LIVE "
            }
            PlaylistType.LIVE_COMPLETE -> {
                "live complete "
            }
            PlaylistType.LIVE_SLIDE -> {
                "live slide "
            }
        }
    }
}
