/*
 * Bridges player and lifecycle events into a Conviva session held by ConvivaSessionManager,
 * turning each Bindings callback into session-manager calls for player state, seeks, waits, ad
 * breaks, errors, bitrate and metadata. A few mutable fields decide which calls are made, skipped
 * or deferred: interstitial visibility, the trick-play flags, the last reported bitrate, the retry
 * count and the awaiting-interaction mode. While awaitingInteraction is WAITING, the track-format
 * insert is parked in preliminaryStreamInsert. The first user interaction then recreates the
 * session, applies the parked insert and re-reports the live player state. onStop tears the active
 * session down, and onResume rebuilds it only once no interaction is awaited.
 */
package com.fentatia.player.conviva

import android.app.Application
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fentatia.player.EngineProperties
import com.fentatia.player.PlaybackEngine
import com.fentatia.player.SeekSource
import com.fentatia.player.VideoPlayer
import com.fentatia.player.bindings.Bindings
import com.fentatia.player.delegates.buffer.BufferEvent
import com.fentatia.player.error.BTMPErrorMapper
import com.fentatia.player.error.BTMPException
import com.fentatia.player.player.tracks.MediaSourceEvents.TrackPair
import com.fentatia.player.tracks.AudioCodecType
import com.fentatia.player.tracks.TrackList
import com.fentatia.player.tracks.VideoCodecType
import com.fentatia.player.tracks.VideoRangeType
import com.fentatia.player.tracks.VideoTrack
import com.fentatia.player.util.RxOptional
import com.fentatia.player.util.TimePair
import com.conviva.sdk.ConvivaSdkConstants.LogLevel
import com.conviva.sdk.ConvivaSdkConstants.PlayerState
import com.jalvivik.androidmediaplugin.InterstitialSession
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

class ConvivaBindings(
    application: Application,
    logLevel: LogLevel,
    internal val sessionManager: ConvivaSessionManager,
    internal val player: VideoPlayer,
    internal val engineProperties: EngineProperties,
    val errorMapper: BTMPErrorMapper
) : Bindings, DefaultLifecycleObserver {


    /**
     * Runs after the primary constructor's parameters are bound, and the secondary constructor
     * delegates to the primary one, so the Conviva client is initialized before any callback can
     * reach sessionManager.
     */
    init {
        sessionManager.initializeClient(application, player, logLevel)
    }

    /**
     * Builds its own ConvivaSessionManager from the customer key, the gateway URL and the matched
     * rule indices turned into a string, and takes engineProperties and errorMapper from the
     * playback engine.
     */
    constructor(
        application: Application,
        player: VideoPlayer,
        customerKey: String,
        gatewayUrl: String?,
        playbackEngine: PlaybackEngine,
        logLevel: LogLevel
    ) : this(
        application,
        logLevel,
        ConvivaSessionManager(
            customerKey,
            gatewayUrl,
            playbackEngine.streamConfig.matchedRulesIndices.toString()
        ),
        player,
        playbackEngine.engineProperties,
        playbackEngine.errorMapper
    )

    companion object {

        // Integer divisor for bits to kilobits; the division truncates, so 2,499,999 bits becomes
        // 2499.
        const val BITS_IN_KB = 1000
        // Sentinel for no bitrate reported yet; any video bitrate other than -1 compares unequal
        // to it and gets reported.
        const val UNSET_BITRATE = -1f

        // Custom-value keys that startNewSession fills from engineProperties.
        const val EXP_USES_ABR = "exp_android_abr"
        const val EXP_ABR_INCREASES = "exp_android_abr_increase"
        const val EXP_ABR_DURATION = "exp_android_abr_duration"
        const val EXP_ABR_DISCARD = "exp_android_abr_discard"
        const val EXP_ABR_FRACTION = "exp_android_abr_fraction"
        const val EXP_ABR_BUFFEREVAL = "exp_android_abr_buffereval"

        const val EXP_STARTUP_BITRATE_TYPE = "exp_starting_bitrate_type"

        const val EXP_SUPPORTS_ATMOS = "exp_supports_atmos"

        // Length threshold: a format insert of this many characters or fewer counts as empty and
        // gets no separators.
        const val INSERT_PREFIX_LENGTH = 3
    }

    /**
     * Set by onInterstitialVisible; while true, play/pause changes are not reported and the end of
     * buffering restarts the user wait.
     */
    @VisibleForTesting
    internal var isInterstitialVisible = false
    @VisibleForTesting
    internal var isTrickPlayActive: Boolean = false
    /**
     * Set by onJumpClicked during trick play and cleared by the next onPlaybackChanged, so it
     * suppresses at most one pause report.
     */
    @VisibleForTesting
    internal var shouldCancelTrickPlayPlay: Boolean = false
    /**
     * Atomic counter, incremented once per retry attempt and reset by prepareForNextSession.
     */
    @VisibleForTesting
    internal val retryCount = AtomicInteger(0)
    @VisibleForTesting
    internal var previousBitrate: Float =
        UNSET_BITRATE

    /**
     * Starts as PRE_PLAYBACK, in which neither userInteracted nor onResume recreates the session.
     */
    @VisibleForTesting
    internal var awaitingInteraction: AwaitingInteraction =
        AwaitingInteraction.PRE_PLAYBACK
    @VisibleForTesting
    internal var preliminaryStreamInsert: String? = null

    override fun onNewMedia(uri: Uri) {
        sessionManager.onNewUrl(uri.toString())
    }

    override fun onActiveInterstitialSessionChanged(it: RxOptional<InterstitialSession>) {
        // A present value means an interstitial session became active, so an ad break starts; an
        // empty value ends it.
        if (it.value != null) {
            sessionManager.adBreakStart()
        } else {
            sessionManager.adBreakEnd()
        }
    }

    override fun onSeek(timePair: TimePair) {
        // Seeks from PreSeekSource are ignored; every other source ends the Conviva seek that
        // startSeeking began.
        when (timePair.seekSource) {
            SeekSource.PreSeekSource -> Unit
            else -> {
                sessionManager.seekEnd()
            }
        }
    }

    override fun onPlaybackChanged(playing: Boolean) {
        // Since trickplay starts playing, but as soon we request stop, we want to take the
        // faster path by bypassing Conviva
        if ((playing || !shouldCancelTrickPlayPlay) && !isInterstitialVisible) {
            val playerState = if (playing) PlayerState.PLAYING else PlayerState.PAUSED
            sessionManager.setPlayerState(playerState)
        }

        shouldCancelTrickPlayPlay = false
    }

    override fun onTrickPlayActive(active: Boolean) {
        // Only activation starts a seek; deactivation just records the flag that onJumpClicked
        // reads.
        if (active) {
            startSeeking()
        }
        isTrickPlayActive = active
    }

    override fun onJumpClicked(secondsSeeked: Int) {
        sessionManager.seekEnd()
        if (isTrickPlayActive) {
            shouldCancelTrickPlayPlay = true
        }
    }

    override fun onPlayerBuffering(playing: BufferEvent) {
        // Only connection-induced buffering is reported as BUFFERING; other buffer events are
        // ignored here.
        if (playing.isConnectionInduced) {
            sessionManager.setPlayerState(PlayerState.BUFFERING)
        }
    }

    override fun onExcessiveDiscontinuityBuffering() {
        sessionManager.setPlayerState(PlayerState.BUFFERING)
    }

    override fun onReportUserWaiting(isWaiting: Boolean) {
        if (isWaiting) sessionManager.waitStart() else sessionManager.waitEnd()
    }

    override fun onPlayerStoppedBuffering() {
        // while an interstitial is visible the user is still waiting
        if (isInterstitialVisible) {
            sessionManager.waitStart()
        }
    }

    override fun onFlushPlayState() {
        // Sends PLAYING immediately followed by PAUSED, so the session is left in PAUSED.
        sessionManager.setPlayerState(PlayerState.PLAYING)
        sessionManager.setPlayerState(PlayerState.PAUSED)
    }

    override fun onPlaybackEnded() {
        // A failure while ending playback is logged and swallowed, so it never reaches the caller.
        try {
            sessionManager.onPlaybackEnded()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        sessionManager.onStart()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Calls onStart again because resume can follow without a fresh onStart, then rebuilds the
        // session only in NOT_WAITING.
        sessionManager.onStart()
        /*
        If Conviva is neither actively waiting on user interaction to create the session nor
        paused at app start, we can safely recreate the session.
         */
        if (awaitingInteraction == AwaitingInteraction.NOT_WAITING) {
            recreateSessionForPlayerState()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Order matters: stop reporting, clear the last bitrate so the first video format after
        // returning is reported again, then drop the active session.
        sessionManager.onStop()
        previousBitrate = UNSET_BITRATE
        sessionManager.cleanupActiveSession()
    }

    override fun onCDNAttempt(data: Map<String, Any?>) {
        try {
            // Entries with null values are removed before the metadata update, and any failure is
            // only logged.
            sessionManager.updateMetadata(data.filterNotNullValues())
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * A retry can either be before playback, or after being interrupted during playback.
     * Regardless where the call comes from, we choose to bundle it in a single
     * key for Conviva.
     */
    override fun onPlaybackFailureRetryAttempt() {
        try {
            // incrementAndGet runs before sending, so the first retry reports 1, the second 2, and
            // so on.
            sessionManager.updateMetadata(mapOf("exp_retryCount" to retryCount.incrementAndGet()))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onRecoverablePlaybackException(exp: Throwable) {
        // Uses the throwable's own message when present, otherwise the mapped exception's
        // formatted message, and always reports the error as recoverable.
        val message = exp.message ?: errorMapper.toBTMPException(exp).formattedMessage

        sessionManager.reportError(
            message,
            true
        )
    }

    /**
     * Overload for raw throwables: maps them through errorMapper, then delegates to the
     * BTMPException version.
     */
    fun onPlaybackException(exception: Throwable) {
        onPlaybackException(errorMapper.toBTMPException(exception))
    }

    override fun onPlaybackException(exception: BTMPException) {
        sessionManager.reportError(
            exception.formattedMessage,
            exception.isRecoverable
        )
        // The active session is cleaned up after every reported error, recoverable or not.
        sessionManager.cleanupActiveSession()
    }

    override fun onSeekBarTouched(touched: Boolean) {
        // Touching the bar starts a seek, while releasing it starts none; the seek ends through
        // onSeek. Both count as user interaction.
        if (touched) {
            startSeeking()
        }
        userInteracted()
    }

    override fun onPlayPausedClicked(playing: Boolean) {
        userInteracted()
    }

    override fun onJump(timeInSeconds: Int) {
        userInteracted()
    }

    override fun onSeekToLiveClicked(atLiveEdge: Boolean) {
        userInteracted()
    }

    override fun onSeekToStartClicked() {
        userInteracted()
    }


    override fun onFormatChanged(trackPair: TrackPair) {
        val track = trackPair.track
        // Only video track formats count; a new format with the same bitrate, such as 3,000,000
        // twice, is reported once.
        if (track is VideoTrack) {
            val bitrate = track.bitrate.toFloat()
            if (bitrate != previousBitrate) {
                onBitrateChanged(track.bitrate, track.format.averageBitrate)
                previousBitrate = bitrate
            }
        }
    }

    private fun onBitrateChanged(bitrate: Int, averageBitrate: Int) {
        // Bitrates are reported to Conviva in kbps
        sessionManager.onBitrateChanged(bitrate / BITS_IN_KB, averageBitrate / BITS_IN_KB)
    }


    override fun onSelectedTracksChanged(tracks: TrackList) {
        // While WAITING, the insert is stored instead of sent, so a later track change overwrites
        // an earlier one; the language is reported either way.
        if (awaitingInteraction == AwaitingInteraction.WAITING) {
            preliminaryStreamInsert = getStreamFormatInsert(tracks)
        } else {
            sessionManager.updateStreamUrlWithInsert(getStreamFormatInsert(tracks))
        }
        sessionManager.reportLanguage(tracks)
    }

    override fun onNewMediaFirstFrame() {
        sessionManager.onNewMediaFirstFrame()
    }

    override fun onAudioLanguageSelected(languageCode: String) {
        fakeSeekForLanguageSelection()
    }

    override fun onSubtitleLanguageSelected(languageCode: String) {
        fakeSeekForLanguageSelection()
    }

    private fun fakeSeekForLanguageSelection() {
        Timber.d("fakeSeekForLanguageSelection")
        // A language change is reported as the start of a seek at the current content position; no
        // matching seekEnd is sent here.
        startSeeking()
    }

    override fun onInterstitialVisible(isVisible: Boolean) {
        isInterstitialVisible = isVisible
    }

    override fun onWaitingForUserInteraction(waitForUserInteraction: Boolean) {
        // true maps to WAITING and false to NOT_WAITING, so PRE_PLAYBACK is never re-entered once
        // this callback fires.
        awaitingInteraction = waitForUserInteraction.toAwaitingInteraction()
    }

    private fun startSeeking() {
        // The seek start position comes from the player's contentPosition at the moment of the
        // call.
        sessionManager.seekStart(player.contentPosition)
    }

    /**
     * An insert to inject into the stream url to give a hint to the backend within Conviva about
     * which video and audio formats of the first selected tracks are being played.
     * Returns an empty string when nothing beyond the prefix length is known.
     */
    internal fun getStreamFormatInsert(tracks: TrackList): String {
        return StringBuilder().apply {
            appendVideoFormats(this, tracks)
            appendAudioFormats(this, tracks)
        }
            .run {
                // Trace: if the video and audio steps appended three characters or fewer, the
                // result is ""; otherwise a trailing "." is added, so "abcd" becomes "abcd.".
                if (length > INSERT_PREFIX_LENGTH) {
                    append(".")
                    toString()
                } else {
                    ""
                }
            }
    }

    private fun appendVideoFormats(insertBuilder: StringBuilder, tracks: TrackList) {
        // Only the first video track is used: its codec name, then a "-" separator and the range
        // name, each appended only when not UNSET.
        tracks.videoTracks.firstOrNull()?.let { selectedVideoTrack ->
            val videoRangeType = selectedVideoTrack.range
            val codecType = selectedVideoTrack.codec
            if (codecType != VideoCodecType.UNSET) {
                insertBuilder.append(codecType.streamName)
            }
            if (videoRangeType != VideoRangeType.UNSET) {
                // The "-" goes in only when the builder is already longer than the prefix length,
                // so a range after a short or missing codec name has no separator.
                if (insertBuilder.length > INSERT_PREFIX_LENGTH) {
                    insertBuilder.append("-")
                }
                insertBuilder.append(videoRangeType.streamName)
            }
        }
    }

    private fun appendAudioFormats(insertBuilder: StringBuilder, tracks: TrackList) {
        tracks.audioTracks.firstOrNull()?.let { selectedAudioTrack ->
            val codecType = selectedAudioTrack.codec ?: return

            if (codecType != AudioCodecType.UNSET) {
                // "." separates the audio part from any video part already longer than the prefix
                // length.
                if (insertBuilder.length > INSERT_PREFIX_LENGTH) {
                    insertBuilder.append(".")
                }

                // The audio part is the codec's stream name, a "-", then its channels value.
                insertBuilder.append(codecType.streamName)
                insertBuilder.append("-")
                insertBuilder.append(codecType.channels)
            }
        }
    }

    private fun Boolean.toAwaitingInteraction() =
        if (this) AwaitingInteraction.WAITING else AwaitingInteraction.NOT_WAITING

    internal fun userInteracted() {
        // Only the WAITING state rebuilds the session, and the rebuild sets NOT_WAITING, so only
        // the first interaction after a wait has an effect.
        if (awaitingInteraction == AwaitingInteraction.WAITING) {
            recreateSessionForPlayerState()
        }
    }

    private fun recreateSessionForPlayerState() {
        // Order matters: recreate the session, leave WAITING, send the parked insert to the new
        // session, then report the live state, where buffering wins over playing.
        sessionManager.recreateSession()
        awaitingInteraction = AwaitingInteraction.NOT_WAITING
        // Apply a stream insert that was held back while waiting for user interaction
        handlePreliminaryInsert()
        // Now set the state correctly
        val state = when {
            player.isBuffering -> PlayerState.BUFFERING
            player.isPlaying -> PlayerState.PLAYING
            else -> PlayerState.PAUSED
        }
        sessionManager.setPlayerState(state)
    }

    private fun handlePreliminaryInsert() {
        // Cleared after sending, so a parked insert is applied exactly once.
        preliminaryStreamInsert?.let { insert ->
            sessionManager.updateStreamUrlWithInsert(insert)
            preliminaryStreamInsert = null
        }
    }


    fun startNewSession(mandatorySessionInformation: ConvivaConfiguration) {
        val defaultCustomValues = mutableMapOf<String, Any?>(
            EXP_USES_ABR to engineProperties.useBAMTrackSelectionLogic,
            EXP_STARTUP_BITRATE_TYPE to engineProperties.bandwidthEstimatorState,
            EXP_SUPPORTS_ATMOS to engineProperties.atmosSupportLevel().convivaCode
        ).apply {
            // The ABR keys are added only when the selection logic flag is on and its
            // configuration is non-null.
            if (engineProperties.useBAMTrackSelectionLogic) {
                engineProperties.bamAdaptiveTrackSelectionConfiguration?.let { bamAdaptiveTrackSelectionConfiguration ->
                    putAll(
                        mapOf(
                            EXP_ABR_INCREASES to bamAdaptiveTrackSelectionConfiguration.minDurationForQualityIncreaseMs,
                            EXP_ABR_DURATION to bamAdaptiveTrackSelectionConfiguration.bitrateHistoryDurationMs,
                            EXP_ABR_DISCARD to bamAdaptiveTrackSelectionConfiguration.minDurationToRetainAfterDiscardMs,
                            EXP_ABR_FRACTION to bamAdaptiveTrackSelectionConfiguration.bandwidthFraction,
                            EXP_ABR_BUFFEREVAL to bamAdaptiveTrackSelectionConfiguration.minTimeBetweenBufferReevaluationMs,
                        )
                    )
                }
            }
        }
        // Map plus lets the right side win, so caller custom values override defaults with the
        // same key; the passed configuration object is changed in place.
        mandatorySessionInformation.customValues = defaultCustomValues + mandatorySessionInformation.customValues
        sessionManager.newSession(mandatorySessionInformation)
    }

    /**
     * PRE_PLAYBACK is the initial state before playback has started.
     * WAITING is the state while the bindings wait for a user interaction before recreating the session.
     * NOT_WAITING is the state once no user interaction is awaited.
     */
    enum class AwaitingInteraction {
        PRE_PLAYBACK,
        WAITING,
        NOT_WAITING
    }

    fun updateConfiguration(config: ConvivaConfiguration) {
        sessionManager.updateConfiguration(config)
    }

    fun prepareForNextSession() {
        // Resets the retry count before the next session, so its first retry reports 1 again.
        retryCount.set(0)
        sessionManager.prepareForNextSession()
    }
}
