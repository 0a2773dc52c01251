package com.fentatia.player.exo.trackselector

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.MappingTrackSelector
import com.fentatia.player.services.capabilitiesprovider.AtmosEvaluator
import com.fentatia.player.services.capabilitiesprovider.RoutedAudioDevice
import com.fentatia.player.stream.config.StreamConfig

/**
 * The audio side of the track selection: keeps suppressed languages, Atmos tracks on a device
 * without Atmos, and tracks the routed audio device can't take out of the selection, and refines
 * the base selection towards the selected video variant's audio group and the described-video
 * (audio description) preference.
 */
internal class AudioOnlyTrackSelector(
    private val videoOnlyTrackSelector: VideoOnlyTrackSelector,
    private val atmosEvaluator: AtmosEvaluator,
    private val streamConfig: StreamConfig,
    private val isFormatSupported: (formatSupport: Int, allowExceedsCapabilities: Boolean) -> Boolean,
    private val routedAudioDevice: RoutedAudioDevice
) {

    /** Lowercased languages that are never selected. */
    internal var suppressedLanguages: List<String> = listOf()
    var audioDescriptiveEnabled: Boolean = false

    fun setAudioDescriptiveFlag(audioDescriptiveEnabled: Boolean) {
        this.audioDescriptiveEnabled = audioDescriptiveEnabled
    }

    fun setSuppressedLanguages(languages: List<String>) {
        suppressedLanguages = languages.map { it.lowercase() }
    }

    fun configureFormatSupportOverrides(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        rendererFormatSupports: Array<Array<IntArray>>
    ) {
        val atmosSupported = atmosEvaluator.deviceSupportsAtmos(streamConfig)
        for (i in 0 until mappedTrackInfo.rendererCount) {
            if (C.TRACK_TYPE_AUDIO == mappedTrackInfo.getRendererType(i)) {
                rendererFormatSupports[i].disableFormats(mappedTrackInfo.getTrackGroups(i)) { format ->
                    suppressedLanguages.contains(format.language?.lowercase()) ||
                        (!atmosSupported && format.isAtmos()) ||
                        (streamConfig.determineRoutedAudioDevice && !routedAudioDevice.supportsFormat(format))
                }
            }
        }
    }

    /**
     * Returns a track of the base selection's language that belongs to the selected video
     * variant's audio group and matches the audio description preference, the one with the most
     * channels and then the highest bitrate; null (keep the base selection) when none fits.
     */
    fun selectAudioTrack(
        trackGroups: TrackGroupArray,
        formatSupport: Array<IntArray>,
        selectedFormat: Format?
    ): ExoTrackSelection.Definition? {
        if (selectedFormat == null) return null
        val audioGroupIds = videoOnlyTrackSelector.selectedVideoTrackAudioGroupIds
        var best: ExoTrackSelection.Definition? = null
        var bestFormat: Format? = null
        for (groupIndex in 0 until trackGroups.length) {
            val group = trackGroups[groupIndex]
            for (trackIndex in 0 until group.length) {
                if (!isFormatSupported(formatSupport[groupIndex][trackIndex], false)) continue
                val format = group.getFormat(trackIndex)
                if (format.language != selectedFormat.language) continue
                val groupId = format.getGroupId()
                if (audioGroupIds != null && groupId != null && groupId !in audioGroupIds) continue
                if (hasRoleFlag(format.roleFlags, C.ROLE_FLAG_DESCRIBES_VIDEO) != audioDescriptiveEnabled) continue
                if (bestFormat == null || isBetter(format, bestFormat)) {
                    best = ExoTrackSelection.Definition(group, trackIndex)
                    bestFormat = format
                }
            }
        }
        return best
    }

    private fun isBetter(format: Format, than: Format): Boolean =
        if (format.channelCount != than.channelCount) format.channelCount > than.channelCount
        else format.bitrate > than.bitrate

    private fun Format.isAtmos(): Boolean =
        sampleMimeType == MimeTypes.AUDIO_E_AC3_JOC ||
            codecs?.contains(MimeTypes.CODEC_E_AC3_JOC) == true
}
