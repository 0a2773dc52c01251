package com.fentatia.player.exo.trackselector

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Pair
import androidx.annotation.VisibleForTesting
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.ExoTrackSelection.Definition
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import com.fentatia.player.PlayerEvents
import com.fentatia.player.error.BTMPException
import com.fentatia.player.services.capabilitiesprovider.AtmosEvaluator
import com.fentatia.player.services.capabilitiesprovider.RoutedAudioDevice
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.tracks.SubtitleTrack
import com.fentatia.player.tracks.Track
import com.fentatia.player.tracks.TrackFactory
import com.fentatia.player.tracks.isForced
import timber.log.Timber

/**
 * Class that handles the setting of audio subtitle and video tracks.
 */
class BamTrackSelector @JvmOverloads internal constructor(
    context: Context,
    trackSelectionFactory: ExoTrackSelection.Factory,
    atmosEvaluator: AtmosEvaluator,
    streamConfig: StreamConfig,
    routedAudioDevice: RoutedAudioDevice,
    private val playerEvents: PlayerEvents,
    private val trackFactory: TrackFactory,
    private val textOnlyTrackSelector: TextOnlyTrackSelector = TextOnlyTrackSelector(),
    private val videoOnlyTrackSelector: VideoOnlyTrackSelector = VideoOnlyTrackSelector(),
    private val audioOnlyTrackSelector: AudioOnlyTrackSelector = AudioOnlyTrackSelector(
            videoOnlyTrackSelector,
            atmosEvaluator,
            streamConfig,
            ::isFormatSupported,
            routedAudioDevice)
) : DefaultTrackSelector(context, trackSelectionFactory) {

    /**
     * Empty until the first selection completes, so the getters built on it return nothing or
     * false before then.
     */
    var currentTracks: Array<Definition?> = arrayOf()

    /**
     * Test if captions are available.
     * @return true if there is at least 1 caption available, false otherwise.
     */
    fun hasTextTrack(): Boolean {
        // Scans every renderer's groups whether or not the device supports them, so this can be
        // true even when no caption can play.
        val mappedTrackInfo = currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            val rendererCount = mappedTrackInfo.rendererCount
            for (i in 0 until rendererCount) {
                val trackGroups = mappedTrackInfo.getTrackGroups(i)
                for (j in 0 until trackGroups.length) {
                    val group = trackGroups[j]
                    for (k in 0 until group.length) {
                        val format = group.getFormat(k)
                        if (hasSubtitlesMimeType(format)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Maps the tracks of every renderer into a list of [Track], keeping only the tracks supported by rendering when
     * [supportedOnly] is set.
     * @return the list of mapped tracks
     */
    private fun getTracks(supportedOnly: Boolean): List<Track> {
        val resultList = ArrayList<Track>()

        val mappedTrackInfo = currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)

                for (trackGroupIndex in 0 until trackGroups.length) {

                    val trackGroup = trackGroups[trackGroupIndex]
                    for (trackIndex in 0 until trackGroup.length) {
                        val format = trackGroup.getFormat(trackIndex)
                        val trackSupport = mappedTrackInfo.getTrackSupport(rendererIndex, trackGroupIndex, trackIndex)

                        // With supportedOnly set, only C.FORMAT_HANDLED passes. Tracks that exceed
                        // capabilities, or are unsupported for any other reason, appear only in
                        // allTracks.
                        if (supportedOnly && trackSupport != C.FORMAT_HANDLED) {
                            continue
                        }

                        resultList.add(trackFactory.fromFormat(format))
                    }
                }
            }
        }
        return resultList
    }

    override fun selectAllTracks(mappedTrackInfo: MappedTrackInfo, rendererFormatSupports: Array<Array<IntArray>>, rendererMixedMimeTypeAdaptationSupports: IntArray, params: Parameters):
            Array<Definition?> {
        // These run before the base selection so that any overrides they apply to
        // rendererFormatSupports are already in place when superSelectAllTracks reads it. Moving
        // them after the base call would let selection use the unadjusted support values.
        audioOnlyTrackSelector.configureFormatSupportOverrides(mappedTrackInfo, rendererFormatSupports)
        textOnlyTrackSelector.configureFormatSupportOverrides(mappedTrackInfo, rendererFormatSupports)

        val tracks = superSelectAllTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports, params)
        // Cached per renderer index, matching the array returned by the base selection.
        // getSelectedFormatOfType reads it with that same index.
        currentTracks = tracks
        return tracks
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun superSelectAllTracks(mappedTrackInfo: MappedTrackInfo, rendererFormatSupports: Array<Array<IntArray>>, rendererMixedMimeTypeAdaptationSupports: IntArray, params: Parameters):
            Array<Definition?> {
        return super.selectAllTracks(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports, params)
    }

    override fun selectVideoTrack(mappedTrackInfo: MappedTrackInfo, rendererFormatSupports: Array<Array<IntArray>>, mixedMimeTypeSupports: IntArray, params: Parameters, selectedAudioLanguage: String?): Pair<Definition, Int>? {
        val result = superSelectVideoTrack(mappedTrackInfo, rendererFormatSupports, mixedMimeTypeSupports, params, selectedAudioLanguage)
        // The base selector chooses audio before video, so selectAudioTrack records a provisional
        // video choice for audioOnlyTrackSelector. The final choice is recorded here.
        // Null is passed when nothing was chosen, so an earlier video choice is cleared
        // rather than reused.
        videoOnlyTrackSelector.videoTrackSelection = result?.first

        if (result == null) {
            reportNoTrackSelection(C.TRACK_TYPE_VIDEO, mappedTrackInfo)
        }

        return result
    }

    private fun reportNoTrackSelection(trackType: Int, mappedTrackInfo: MappedTrackInfo) {
        for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
            if (trackGroups.containsTracks()) {

                for (trackGroupIndex in 0 until trackGroups.length) {
                    val trackGroup = trackGroups[trackGroupIndex]
                    if (trackGroup.containsTrackOfType(trackType)) {

                        // Only audio and video produce a report. Any other type leaves the whole
                        // method without reporting anything.
                        val message: String = when (trackType) {
                            C.TRACK_TYPE_AUDIO -> NO_AUDIO_TRACK_SELECTED_MESSAGE
                            C.TRACK_TYPE_VIDEO -> NO_VIDEO_TRACK_SELECTED_MESSAGE
                            else -> return
                        }
                        // A track group always holds at least one format, so index 0 is valid.
                        // Only the first matching group's first mime type is reported, once per
                        // call.
                        val firstFormat = trackGroup.getFormat(0)
                        val formattedWarningMessage = String.format(message, firstFormat.sampleMimeType)
                        // Track selection runs off the main thread, so the exception is posted to
                        // the main looper for listeners. The log line below is written straight
                        // away on the selecting thread.
                        Handler(Looper.getMainLooper()).post {
                            playerEvents.playbackException(BTMPException(message = formattedWarningMessage, cause = null))
                        }
                        Timber.e(formattedWarningMessage)
                        return
                    }
                }
            }
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun testSelectVideoTrack(mappedTrackInfo: MappingTrackSelector.MappedTrackInfo, rendererFormatSupports: Array<Array<IntArray>>, mixedMimeTypeSupports: IntArray, params: Parameters, selectedAudioLanguage: String?)
            : Pair<Definition, Int>? {
        return selectVideoTrack(mappedTrackInfo, rendererFormatSupports, mixedMimeTypeSupports, params, selectedAudioLanguage)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun superSelectVideoTrack(mappedTrackInfo: MappedTrackInfo, rendererFormatSupports: Array<Array<IntArray>>, mixedMimeTypeSupports: IntArray, params: Parameters, selectedAudioLanguage: String?)
            : Pair<Definition, Int>? {
        return super.selectVideoTrack(mappedTrackInfo, rendererFormatSupports, mixedMimeTypeSupports, params, selectedAudioLanguage)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun testSelectAudioTrack(mappedTrackInfo: MappedTrackInfo, rendererFormatSupports: Array<Array<IntArray>>, mixedMimeTypeSupports: IntArray, params: Parameters)
            : Pair<Definition, Int>? {
        return selectAudioTrack(mappedTrackInfo, rendererFormatSupports, mixedMimeTypeSupports, params)
    }

    override fun selectAudioTrack(mappedTrackInfo: MappedTrackInfo, rendererFormatSupports: Array<Array<IntArray>>, rendererMixedMimeTypeAdaptationSupports: IntArray, params: Parameters):
            Pair<Definition, Int>? {
        val audioSelection = super.selectAudioTrack(mappedTrackInfo, rendererFormatSupports, rendererMixedMimeTypeAdaptationSupports, params)

        if (audioSelection == null) {
            reportNoTrackSelection(C.TRACK_TYPE_AUDIO, mappedTrackInfo)
            return null
        }

        val rendererIndex: Int = audioSelection.second
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
        val formatSupport = rendererFormatSupports[rendererIndex]

        val baseAudioFormat = getFormatFromSelection(audioSelection.first)
        videoOnlyTrackSelector.videoTrackSelection = superSelectVideoTrack(mappedTrackInfo, rendererFormatSupports,
                rendererMixedMimeTypeAdaptationSupports, params, baseAudioFormat?.language)?.first

        val filteredDefinition = audioOnlyTrackSelector.selectAudioTrack(trackGroups, formatSupport, baseAudioFormat)
        // If the audio filter returns null, the base selection is kept, so audio is never dropped
        // at this step.
        return filteredDefinition?.let { Pair.create(filteredDefinition, rendererIndex) }
                ?: audioSelection
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun testSelectTextTrack(mappedTrackInfo: MappedTrackInfo, rendererFormatSupports: Array<Array<IntArray>>, params: Parameters, selectedAudioLanguage: String?):
            Pair<Definition, Int>? {
        return selectTextTrack(mappedTrackInfo, rendererFormatSupports, params, selectedAudioLanguage)
    }

    override fun selectTextTrack(mappedTrackInfo: MappedTrackInfo, rendererFormatSupports: Array<Array<IntArray>>, params: Parameters, selectedAudioLanguage: String?)
            : Pair<Definition, Int>? {

        // No report is raised when no text track is selected, because having no subtitles is a
        // normal state.
        val result = super.selectTextTrack(mappedTrackInfo, rendererFormatSupports, params, selectedAudioLanguage) ?: return null

        val rendererIndex: Int = result.second
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
        val filteredDefinition = textOnlyTrackSelector.selectTextTrack(trackGroups, params, result.first)
        // Unlike audio, a null from the text filter disables text entirely instead of falling back
        // to the base choice.
        return filteredDefinition?.let { Pair.create(filteredDefinition, rendererIndex) }
    }

    /**
     * When enabled the accessibility toggle will enable the preferred SDH text lang if available
     */
    fun setSubtitleSDHFlag(sdhEnabled: Boolean) {
        when (sdhEnabled) {
            // SDH prefers music-and-sound description tracks, while DEFAULT_ROLE_FLAG (0)
            // expresses no role preference.
            true -> setCaptionPreferredRoleFlags(C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND)
            false -> setCaptionPreferredRoleFlags(DEFAULT_ROLE_FLAG)
        }
    }

    /**
     * When enabled the accessibility toggle will enable the preferred AD audio lang if available
     */
    fun setAudioDescriptiveFlag(audioDescriptiveEnabled: Boolean) {
        // This flag lives in audioOnlyTrackSelector, not in Parameters, so selection has to be
        // triggered explicitly for it to take effect.
        audioOnlyTrackSelector.setAudioDescriptiveFlag(audioDescriptiveEnabled)
        reselectTracks()
    }

    /**
     * Define the preferred audio language to be used for track selection.
     */
    fun setAudioLanguage(languageCode: String?) {
        // The whole preferred list is checked, so a language that is already preferred anywhere in
        // it causes no change. Otherwise the list is replaced by this single language. Null is
        // never in the list, so a null code clears the preference and reselects.
        if (!parameters.preferredAudioLanguages.contains(languageCode)) {
            changeParameters { it.setPreferredAudioLanguage(languageCode) }
            reselectTracks()
        }
    }

    /**
     * Define the preferred subtitle language to be used for track selection.
     */
    fun setTextLanguage(languageCode: String?) {
        if (!parameters.preferredTextLanguages.contains(languageCode)) {
            changeParameters { it.setPreferredTextLanguage(languageCode) }
            reselectTracks()
        }
    }

    fun setCaptionPreferredRoleFlags(@C.RoleFlags preferredTextRoleFlags: Int) {
        // Equal flags skip both the parameter change and the reselection.
        if (parameters.preferredTextRoleFlags != preferredTextRoleFlags) {
            changeParameters {
                it.setPreferredTextRoleFlags(preferredTextRoleFlags)
            }
            reselectTracks()
        }
    }

    /**
     * Sets a list of languages to be excluded from audio track selection.
     */
    fun setSuppressedAudioLanguages(audioLanguages: List<String>) {
        // Suppression is held outside Parameters, so an explicit reselect is needed.
        audioOnlyTrackSelector.setSuppressedLanguages(audioLanguages)
        reselectTracks()
    }

    /**
     * Sets a list of languages to be excluded from text track selection.
     */
    fun setSuppressedSubtitleLanguages(subtitleLanguages: List<String>) {
        // Same as for audio: the change is only applied on the next selection.
        textOnlyTrackSelector.setSuppressedLanguages(subtitleLanguages)
        reselectTracks()
    }

    /**
     * Tests if a text track is selected for playback. The method returns false for when "None" is the selected track and also
     * if the track selected is forced
     * @return true if a non-forced text track is selected, false otherwise
     */
    fun hasTextTrackSelected(): Boolean {
        // Only the first selected subtitle format counts. A forced track reports false, just as no
        // text selection does.
        return currentTracks
                .map { definition -> getFormatFromSelection(definition) }
                .firstOrNull { format -> format != null && hasSubtitlesMimeType(format) }
                ?.let { format -> !format.isForced } ?: false
    }

    fun setMaxVideoResolution(width: Int, height: Int, bitrate: Int?) {
        setVideoSizeAndBitrate(width, height, bitrate)
    }

    private fun setVideoSizeAndBitrate(maxWidth: Int, maxHeight: Int, maxVideoBitrate: Int?) {
        // Exceeding is allowed so that some video track is still chosen when none fits the limits.
        // A null bitrate becomes Int.MAX_VALUE, which removes the bitrate cap. For example, 1280,
        // 720, null caps the size at 1280x720 with no bitrate limit.
        changeParameters {
            it.setExceedVideoConstraintsIfNecessary(true)
            it.setMaxVideoSize(maxWidth, maxHeight)
            it.setMaxVideoBitrate(maxVideoBitrate ?: Int.MAX_VALUE)
        }
        reselectTracks()
    }

    /**
     * Verifies is the current stream is selected. The comparison is made through Formats.
     *
     * Important: technically, track selection is made with trackGroups not Formats, but since each track is backed by a single
     * format in our stream we can make comparisons this way.
     * @return true if track is present in @#currentTracks, false otherwise
     */
    fun isSelected(track: Track): Boolean {
        currentTracks.forEach {
            // Only the first track of each definition is compared, which relies on each track
            // being backed by a single format. Null definitions are skipped.
            val format = it?.group?.getFormat(it.tracks[0])
            if (format != null && format == track.format) {
                return true
            }
        }
        return false
    }

    val selectedTracks: List<Format>
        get() = currentTracks.foldIndexed(mutableListOf<Format>()) { _, acc, definition ->
            val format = getFormatFromSelection(definition)
            // Renderers with no selection are skipped, so the list can be shorter than the
            // renderer count.
            format?.let { acc.add(it) }
            acc
        }

    /**
     * List of tracks that can be played by the device.
     * This list can have a different size from the [allTracks]
     */
    val availableTracks: List<Track>
        get() = getTracks(true)

    /**
     * List of all tracks available on stream manifest.
     * @return a list of tracks.
     */
    val allTracks: List<Track>
        get() = getTracks(false)

    /**
     * Method used to trigger track selection
     */
    fun reselectTracks() {
        // Asks the player to run track selection again using the current state.
        invalidate()
    }

    /**
     * Gets the [Format.sampleMimeType] and checks it with [SubtitleTrack.isTextTrack]
     * @param format Stream's track encapsulating format.
     * @return true if it is a subtitle track, false otherwise
     */
    private fun hasSubtitlesMimeType(format: Format): Boolean {
        val sampleMimeType = format.sampleMimeType
        // A missing mime type is checked as an empty string, so a null never reaches isTextTrack.
        return SubtitleTrack.isTextTrack(sampleMimeType ?: "")
    }

    fun enableCaptions(captionsEnabled: Boolean) {
        textOnlyTrackSelector.captionsEnabled = captionsEnabled
        // Turning captions on also lets text tracks with an undetermined language be selected.
        // Turning them off stops that.
        changeParameters { it.setSelectUndeterminedTextLanguage(captionsEnabled) }
        reselectTracks()
    }

    /**
     * Applies parameter changes to track selector.
     * It retrieves the current parameters modifies the object with the params specified in @param paramLambda and set
     * them to the parameters property.
     */
    fun changeParameters(paramLambda: (DefaultTrackSelector.Parameters.Builder) -> Unit) {
        // Builds on the current parameters, so earlier settings such as languages and video limits
        // are kept.
        val builder = buildUponParameters()
        paramLambda(builder)
        setParameters(builder)
    }

    /**
     * Language of the currently selected text track.
     * @return the language of the selected text [Format], or null if none is selected.
     */
    val currentSubtitleLanguage: String?
        get() = getLanguageForTrackType(C.TRACK_TYPE_TEXT)

    /**
     * Language of the currently selected audio track.
     * @return the language of the selected audio [Format], or null if none is selected.
     */
    val currentAudioLanguage: String?
        get() = getLanguageForTrackType(C.TRACK_TYPE_AUDIO)

    /**
     * Consults the flag roleFlags to verify if it is an AD track or not.
     * @return true if the selected audio track is for description, false otherwise
     */
    fun isSelectedAudioDescriptive(): Boolean {
        return getSelectedFormatOfType(C.TRACK_TYPE_AUDIO)?.let {
            // Tests the description bit alone, so other role flags on the track do not affect the
            // result.
            it.roleFlags and C.ROLE_FLAG_DESCRIBES_VIDEO != 0
        } ?: false
    }

    /**
     * Consults the flag roleFlags to verify if it is an SDH (Subtitles for the deaf and hard of hearing) track or not.
     * @return true if the selected text track is SDH, false otherwise
     */
    fun isSelectedSubtitleSDH(): Boolean {
        return getSelectedFormatOfType(C.TRACK_TYPE_TEXT)?.let {
            it.roleFlags and C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND != 0
        } ?: false
    }

    fun getLanguageForTrackType(trackType: Int): String? {
        return getSelectedFormatOfType(trackType)?.language
    }

    /**
     * Used to retrieve audio/text formats based on the trackType parameter.
     * @param trackType one of TRACK_TYPE_X exposed by Media3
     * @return the Format with information about the track based on the specified trackType
     */
    fun getSelectedFormatOfType(trackType: Int): Format? {
        val mappedTrackInfo = currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            for (i in 0 until mappedTrackInfo.rendererCount) {
                val rendererType = mappedTrackInfo.getRendererType(i)
                if (rendererType == trackType) {
                    // Only the first renderer of the requested type is consulted.
                    return getFormatFromSelection(currentTracks[i])
                }
            }
        }
        return null
    }

    /**
     * Tests if the track list was initialized with information obtained from the stream manifest.
     * @return true if stream tracks are available, false otherwise.
     */
    fun hasInitializedTrackList(): Boolean {
        return currentMappedTrackInfo != null
    }

    companion object {
        private const val NO_AUDIO_TRACK_SELECTED_MESSAGE = "Audio tracks are available, but none was selected for trackGroup with initial mimeType: %s"
        private const val NO_VIDEO_TRACK_SELECTED_MESSAGE = "Video tracks are available, but none was selected for trackGroup with initial mimeType: %s"
        private const val DEFAULT_ROLE_FLAG = 0

        /**
         * Handed to AudioOnlyTrackSelector as a function reference. With allowExceedsCapabilities
         * true, formats that exceed capabilities also count as supported.
         */
        fun isFormatSupported(formatSupport: Int, allowExceedsCapabilities: Boolean): Boolean {
            return DefaultTrackSelector.isSupported(formatSupport, allowExceedsCapabilities)
        }
    }
}
