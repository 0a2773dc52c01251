/*
 * Connects one video player to the Conviva analytics SDK, turning lifecycle, playback, seek, ad,
 * bitrate and track events into Conviva session calls. initializeClient must succeed first,
 * because it builds the convivaVideoAnalytics instance that every other method calls. newSession
 * turns a ConvivaConfiguration into content metadata and reports the playback request; later
 * changes merge into currentSessionMetaData and go through updateSession, which applies
 * anonymizedOverrides before sending content info. isBeforeFirstFrame limits which updates reach
 * the SDK, and cleanupActiveSession and prepareForNextSession reset the per-session state. Most
 * SDK calls are wrapped so that failures are only logged.
 */
package com.fentatia.player.conviva

import android.app.Application
import android.net.Uri
import com.fentatia.player.VideoPlayer
import com.fentatia.player.tracks.AudioTrack
import com.fentatia.player.tracks.SubtitleTrack
import com.fentatia.player.tracks.TrackList
import com.fentatia.player.tracks.isDescriptive
import com.fentatia.player.tracks.isForced
import com.fentatia.player.util.getDeviceDisplayResolution
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import timber.log.Timber

/**
 * Holds one Conviva video analytics instance and the state of the current session; customerKey and
 * gatewayUrl are used only by initializeClient.
 */
class ConvivaSessionManager(
        private val customerKey: String,
        private val gatewayUrl: String?,
        private val appConfigVersion: String?) {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance; incrementSessionCounter
         * raises it on each session start that gets past reportPlaybackRequested.
         */
        internal var SESSION_COUNTER = 0
        const val EMPTY = ""
        const val ERROR_PREFIX = "%"
        const val OFF = "off"
        const val SCREEN_RESOLUTION = "screenResolution"
        const val APP_CONFIG_VERSION = "appConfigVersion"
        const val DESCRIPTIVE = "_descriptive"
        const val FORCED = "_forced"
    }

    /**
     * Accessed without an initialization check outside initializeClient, so reportError,
     * onNewMediaFirstFrame and recreateSession need a successful initializeClient first.
     */
    lateinit var convivaVideoAnalytics: ConvivaVideoAnalytics
    private var playerName: String = ""
    private var playerVersion: String = ""
    /**
     * Read by mapToContentMetadata outside any try, so newSession and updateConfiguration throw if
     * initialization failed before this was set.
     */
    internal lateinit var deviceDisplayResolution: String
    /**
     * Set by onStop and cleared by onStart; while it is true, reportError prefixes messages with
     * ERROR_PREFIX.
     */
    internal var isAfterOnStop = false
    internal var streamUrl: String? = null
    /**
     * Stays true until onNewMediaFirstFrame; cleanupActiveSession sets it back to true for the
     * next session.
     */
    internal var isBeforeFirstFrame = true
    /**
     * Last metadata sent to the SDK, with overrides already applied.
     */
    internal var currentSessionMetaData: Map<String, Any?> = mapOf()
    internal var anonymizedOverrides: Map<String, String> = mapOf()
    /**
     * Last reported tracks, used by reportLanguage so that an unchanged selection is not reported
     * again.
     */
    internal var activeAudioTrack: AudioTrack? = null
    internal var activeSubtitleTrack: SubtitleTrack? = null

    fun initializeClient(application: Application,
                         videoPlayer: VideoPlayer,
                         logLevel: ConvivaSdkConstants.LogLevel? = null) {
        // Once analytics is built, later calls do nothing; if init throws before analytics is
        // assigned, a later call tries again.
        if (!this::convivaVideoAnalytics.isInitialized) {
            debugLog("initClient()")
            try {
                val settings = mapOf("logLevel" to logLevel, "gatewayUrl" to gatewayUrl)
                ConvivaAnalytics.init(application, customerKey, settings.filterNotNullValues())
                deviceDisplayResolution = getDeviceDisplayResolution(application)
                convivaVideoAnalytics = ConvivaAnalytics.buildVideoAnalytics(application)
                // Must come after the assignment above, since initClientMeasureInterface calls
                // setCallback on the field.
                initClientMeasureInterface(videoPlayer, convivaVideoAnalytics)
                playerName = videoPlayer.playerName
                playerVersion = videoPlayer.playerVersion.orEmpty()
            } catch (exception: Exception) {
                Timber.e(exception, "Failed to initialize Conviva")
            }
        }
    }

    fun newSession(config: ConvivaConfiguration) {
        debugLog("newSession() Config: $config")
        // Set before initSession so that its applyOverride uses the new session's overrides.
        anonymizedOverrides = config.anonymizedOverrides
        initSession(mapToContentMetadata(config))
    }

    fun prepareForNextSession() {
        debugLog("prepareForNextSession()")
        // Ends the SDK session, then clears the metadata and streamUrl so the next
        // mapToContentMetadata does not carry the old URL.
        cleanupActiveSession()
        currentSessionMetaData = mapOf()
        anonymizedOverrides = mapOf()
        streamUrl = null
    }

    fun recreateSession() {
        // Resends the stored metadata, which already holds the overrides, then reports the
        // BUFFERING state.
        initSession(currentSessionMetaData)
        convivaVideoAnalytics.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.BUFFERING)
    }

    fun updateStreamUrlWithInsert(insert: String) {
        if (insert.isNotBlank()) {
            // The spliced URL is stored at once, but no overrides are applied until a later
            // updateSession.
            currentSessionMetaData += mapOf("Conviva.streamUrl" to spliceFormatInsertToStreamUrl(insert))
            // Before the first frame the value is only stored; onNewMediaFirstFrame sends it later
            // through setContentInfo.
            currentSessionMetaData.let { if (!isBeforeFirstFrame) updateSession(it) }
        }
    }

    // Prepends the insert to the host of the current stream url
    private fun spliceFormatInsertToStreamUrl(formatInsert: String): String {
        val uri = Uri.parse(streamUrl)
        // Example: with a host of "h" and an insert of "a.", the new authority is "a.h"; any port
        // or user info in the old authority is dropped, since only the host is kept.
        val newAuthority = formatInsert + uri.host
        return uri.buildUpon().authority(newAuthority).toString()
    }

    fun updateConfiguration(config: ConvivaConfiguration) {
        debugLog("updateConfiguration() $config")
        // Configuration changes reach the SDK only before the first frame; later they are only
        // logged.
        if (isBeforeFirstFrame) {
            anonymizedOverrides = config.anonymizedOverrides
            updateSession(mapToContentMetadata(config))
        } else {
            val errorMessage = "Attempt update values after first frame"
            Timber.e(errorMessage)
        }
    }

    fun updateMetadata(data: Map<String, Any>) {
        debugLog("updateMetadata() $data")
        val safeMetadata = data.preventOverwriteOf(ConvivaConfiguration.protectedTagKeys)
        updateSession(mapToContentMetaData(safeMetadata))
    }

    private fun initSession(contentMetadata: Map<String, Any?>) {
        debugLog("initSession()")
        try {
            // playerName is taken from the metadata map, so it is null when the configuration does
            // not supply that key.
            convivaVideoAnalytics.setPlayerInfo(
                    mapOf(
                            "Conviva.framework" to playerName,
                            "Conviva.frameworkVersion" to playerVersion,
                            "Conviva.playerName" to contentMetadata["Conviva.playerName"]))
            currentSessionMetaData = contentMetadata.applyOverride(anonymizedOverrides)
            convivaVideoAnalytics.reportPlaybackRequested(currentSessionMetaData)
            // Runs only if reportPlaybackRequested did not throw, so failed starts are not
            // counted.
            incrementSessionCounter()
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to create session")
        }
    }

    internal fun updateSession(contentMetadata: Map<String, Any?>) {
        debugLog("updateSession()")
        try {
            // Replaces the whole stored map, so callers merge with currentSessionMetaData first
            // when they want to keep earlier keys.
            currentSessionMetaData = contentMetadata.applyOverride(anonymizedOverrides)
            convivaVideoAnalytics.setContentInfo(currentSessionMetaData)
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to update session")
        }
    }

    fun onNewUrl(mediaUrl: String) {
        debugLog("onNewUrl() Url: $mediaUrl")
        // Kept for later mapToContentMetadata calls and for spliceFormatInsertToStreamUrl.
        this.streamUrl = mediaUrl
        updateSession(currentSessionMetaData + mapOf("Conviva.streamUrl" to mediaUrl))
    }

    internal fun mapToContentMetadata(configuration: ConvivaConfiguration): Map<String, Any?> {
        debugLog("mapToContentMetadata()")
        // These values are handed to the configuration's toMap, alongside the configuration's own
        // fields.
        return configuration.toMap(mapOf(
                APP_CONFIG_VERSION to appConfigVersion,
                "Conviva.streamUrl" to streamUrl,
                SCREEN_RESOLUTION to deviceDisplayResolution))
    }

    private fun mapToContentMetaData(data: Map<String, Any>): Map<String, Any?> {
        debugLog("mapToContentMetadata()")
        // On duplicate keys the incoming data wins, because the right-hand map of plus replaces
        // existing entries.
        return currentSessionMetaData + data
    }

    fun cleanupActiveSession() {
        debugLog("cleanupActiveSession()")
        try {
            debugLog("cleanup session")
            convivaVideoAnalytics.reportPlaybackEnded()
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to cleanup")
        } finally {
            // Runs in finally so the per-session flags reset even when ending the SDK session
            // throws; currentSessionMetaData is cleared only by prepareForNextSession.
            isBeforeFirstFrame = true
            activeSubtitleTrack = null
            activeAudioTrack = null
            anonymizedOverrides = mapOf()
        }
    }

    fun onPlaybackEnded() {
        debugLog("onPlaybackEnded()")
        // STOPPED is reported before the session is ended, while it is still open.
        setPlayerState(ConvivaSdkConstants.PlayerState.STOPPED)
        cleanupActiveSession()
    }

    // Errors reported after onStop() are prefixed with ERROR_PREFIX
    fun reportError(errorMessage: String, isRecoverable: Boolean) {
        debugLog("reportError() isRecoverable:$isRecoverable Error: $errorMessage")
        val prefix = if (isAfterOnStop) ERROR_PREFIX else EMPTY
        if (isRecoverable) {
            // A recoverable error first refreshes content info and is then reported as a warning;
            // a fatal one goes to reportPlaybackFailed with the current metadata.
            if (currentSessionMetaData.isNotEmpty()) {
                convivaVideoAnalytics.setContentInfo(currentSessionMetaData)
            }
            convivaVideoAnalytics.reportPlaybackError(prefix + errorMessage, ConvivaSdkConstants.ErrorSeverity.WARNING)
        } else {
            convivaVideoAnalytics.reportPlaybackFailed(prefix + errorMessage, currentSessionMetaData)
        }
    }

    fun adBreakStart() {
        debugLog("adBreakStart()")
        try {
            convivaVideoAnalytics.reportAdBreakStarted(ConvivaSdkConstants.AdPlayer.CONTENT, ConvivaSdkConstants.AdType.SERVER_SIDE)
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to start Ad Break")
        }
    }

    fun adBreakEnd() {
        debugLog("adBreakEnd()")
        try {
            convivaVideoAnalytics.reportAdBreakEnded()
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to end Ad Break")
        }
    }

    fun waitStart() {
        debugLog("waitStart()")
        try {
            reportPlaybackEvent(convivaVideoAnalytics, ConvivaSdkConstants.Events.USER_WAIT_STARTED)
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to report wait start")
        }
    }

    fun waitEnd() {
        debugLog("waitEnd()")
        try {
            reportPlaybackEvent(convivaVideoAnalytics, ConvivaSdkConstants.Events.USER_WAIT_ENDED)
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to report wait end")
        }
    }

    fun seekStart(pos: Long) {
        debugLog("seekStart() pos:$pos")
        try {
            convivaVideoAnalytics.reportPlaybackMetric("Conviva.playback_seek_started")
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    fun seekEnd() {
        debugLog("seekEnd()")
        try {
            convivaVideoAnalytics.reportPlaybackMetric("Conviva.playback_seek_ended")
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    fun onBitrateChanged(newbitrate: Int, averageBitrate: Int) {
        debugLog("onBitrateChanged() newbitrate:$newbitrate averageBitrate: $averageBitrate")
        try {
            // Both metrics share one try, so if the first call throws, the average bitrate is not
            // sent.
            convivaVideoAnalytics.reportPlaybackMetric("Conviva.playback_bitrate", newbitrate)
            convivaVideoAnalytics.reportPlaybackMetric("Conviva.playback_avg_bitrate", averageBitrate)
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }

    fun onNewMediaFirstFrame() {
        debugLog("onNewMediaFirstFrame()")
        // Cleared first, so stream-URL inserts made from now on are sent at once instead of
        // waiting.
        isBeforeFirstFrame = false
        if (currentSessionMetaData.isNotEmpty()) {
            convivaVideoAnalytics.setContentInfo(currentSessionMetaData)
        }
    }

    fun setPlayerState(playing: ConvivaSdkConstants.PlayerState) {
        debugLog("setPlayerState() playing:${playing.name}")
        try {
            convivaVideoAnalytics.reportPlaybackMetric("Conviva.playback_state", playing)
        } catch (exception: Exception) {
            Timber.e(exception, "Exception while setPlayerState")
        }
    }

    fun reportLanguage(trackList: TrackList) {
        debugLog("reportLanguage() $trackList")
        // The first track of each list is treated as the selected one; an empty list gives null.
        val selectedAudioTrack = trackList.audioTracks.firstOrNull()
        val selectedSubtitleTrack = trackList.subtitleTracks.firstOrNull()

        try {
            // A null audio track reports nothing and keeps the previous value. Example: language
            // "en" with a descriptive format is reported as "en_descriptive".
            if (activeAudioTrack != selectedAudioTrack && selectedAudioTrack != null) {
                val descriptive = if (selectedAudioTrack.format.isDescriptive) DESCRIPTIVE else EMPTY
                debugLog("reportPlaybackMetric Conviva.playback_audio_language ${selectedAudioTrack.format.language + descriptive}")
                convivaVideoAnalytics.reportPlaybackMetric("Conviva.playback_audio_language",
                        selectedAudioTrack.format.language + descriptive)
                activeAudioTrack = selectedAudioTrack
            }
        } catch (t: Throwable) {
            Timber.e(t, "Exception while reporting audio track change")
        }

        try {
            // If both are null nothing is sent; going from a track to null sends OFF on both the
            // closed-caption and subtitle keys.
            if (activeSubtitleTrack != selectedSubtitleTrack) {
                var metricKey = "Conviva.playback_subtitles_language"
                if (selectedSubtitleTrack == null) {
                    debugLog("reportPlaybackMetric Subtitle / CC off")
                    activeSubtitleTrack = null
                    convivaVideoAnalytics.reportPlaybackMetric("Conviva.playback_closed_captions_language", OFF)
                    convivaVideoAnalytics.reportPlaybackMetric("Conviva.playback_subtitles_language", OFF)
                } else {
                    val language = selectedSubtitleTrack.format.language
                    // Descriptive subtitles are reported as closed captions
                    if (selectedSubtitleTrack.format.isDescriptive) {
                        metricKey = "Conviva.playback_closed_captions_language"
                    }
                    // Example: a forced "fr" track is reported as "fr_forced", under the
                    // closed-caption key if it is also descriptive.
                    val forcedTag = if (selectedSubtitleTrack.format.isForced) FORCED else EMPTY
                    debugLog("reportPlaybackMetric $metricKey ${language + forcedTag}")
                    convivaVideoAnalytics.reportPlaybackMetric(metricKey, language + forcedTag)
                    activeSubtitleTrack = selectedSubtitleTrack
                }
            }
        } catch (t: Throwable) {
            Timber.e(t, "Exception while reporting subtitle change")
        }
    }

    fun initClientMeasureInterface(player: VideoPlayer, analytics: ConvivaVideoAnalytics) {
        // The callback is set on the field, while the analytics argument is only passed into the
        // measure interface.
        convivaVideoAnalytics.setCallback(BamPlayerClientMeasureInterface(player, analytics))
    }

    fun onStop() {
        isAfterOnStop = true
    }

    fun onStart() {
        isAfterOnStop = false
    }

    private fun debugLog(message: String) {
        Timber.d(message)
    }

    private fun incrementSessionCounter() {
        // Example: the 101st counted start logs an IllegalStateException and resets the counter to
        // 0, so counting starts over.
        if (++SESSION_COUNTER > 100) {
            val message = "GHOSTEVBS Too many new sessions"
            Timber.e(IllegalStateException(message))
            SESSION_COUNTER = 0
        }
    }

    private fun reportPlaybackEvent(analytics: ConvivaVideoAnalytics, event: ConvivaSdkConstants.Events) {
        // Sends the event by its toString name, with null attributes.
        analytics.run { reportPlaybackEvent(event.toString(), null) }
    }
}
