/*
 * Decides whether the base selector's text selection is kept, and marks text tracks in suppressed
 * languages as disabled in the caller's format support table. selectTextTrack drops the selection
 * when captions should be off. The two fields are shared state read by these methods.
 */
package com.fentatia.player.exo.trackselector

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.MappingTrackSelector

import com.fentatia.player.tracks.isForced

import timber.log.Timber

/**
 * Handles the text only disabled tracks and once one is selected.
 */
internal class TextOnlyTrackSelector {

    /**
     * Entries are lowercased only when set through setSuppressedLanguages; matching compares them
     * with lowercased format languages.
     */
    internal var suppressedLanguages: List<String> = listOf()
    /**
     * When true, captions that are not forced are kept even without preferred text languages.
     */
    var captionsEnabled: Boolean = false

    fun selectTextTrack(
        groups: TrackGroupArray?,
        parameters: DefaultTrackSelector.Parameters,
        superSelection: ExoTrackSelection.Definition?
    ): ExoTrackSelection.Definition? {
        if (superSelection == null) {
            return null
        }

        // Uses the format of the selection's first track.
        val selectedFormat = getFormatFromSelection(superSelection)
        if (selectedFormat == null) {
            Timber.e("Format from selection was null $groups")
            return null
        }

        if (shouldDisableCaptions(parameters, selectedFormat)) {
            return null
        }

        return superSelection
    }

    fun shouldDisableCaptions(parameters: DefaultTrackSelector.Parameters, selectedFormat: Format?): Boolean {
        // If this selection is not forced and a user did not explicitly select any captions we want to disable them.
        val isForced = selectedFormat != null && selectedFormat.isForced()

        val hasUserSelectedACaptionTrackExplicitly = parameters.preferredTextLanguages.isNotEmpty()

        // Example: a format that is not forced, with no preferred text languages and
        // captionsEnabled false, gives true, so the selection is dropped.
        return !isForced && !hasUserSelectedACaptionTrackExplicitly && !captionsEnabled
    }

    fun setSuppressedLanguages(languages: List<String>) {
        suppressedLanguages = languages.map { it.lowercase() }
    }

    fun configureFormatSupportOverrides(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        rendererFormatSupports: Array<Array<IntArray>>
    ) {
        // An empty list disables nothing.
        if (suppressedLanguages.isEmpty()) {
            return
        }

        for (i in 0 until mappedTrackInfo.rendererCount) {
            if (C.TRACK_TYPE_TEXT == mappedTrackInfo.getRendererType(i)) {
                val formatSupports = rendererFormatSupports[i]
                val trackGroups = mappedTrackInfo.getTrackGroups(i)

                // groupIdx is relative to this renderer's groups, which matches the indexing of
                // formatSupports.
                trackGroups.forEach { format, groupIdx, trackIdx ->
                    if (suppressedLanguages.contains(format.language?.lowercase())) {
                        Timber.d("Disabled $format")
                        // A format whose language is null never matches, because the list holds
                        // only strings.
                        formatSupports[groupIdx][trackIdx] = FORMAT_DISABLED
                    }
                }
            }
        }
    }
}
