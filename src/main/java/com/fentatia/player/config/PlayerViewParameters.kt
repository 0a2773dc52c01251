/*
 * Bundles player view settings as one immutable-by-default value with defaults for playback rates,
 * control timeouts, animation durations, seek and buffer thresholds, fonts and layer tags. Its
 * only logic runs at construction: the init block makes sure `layerIds` ends with the shared
 * `defaultLayerIds` list from the companion object, so every instance carries the built-in layer
 * tags after any caller-supplied ones.
 */
package com.fentatia.player.config

import com.fentatia.player.PlaybackRates
import com.fentatia.player.R
import com.fentatia.player.subtitle.customfont.CustomFontConfiguration
import com.jalvivik.seekbar.decorators.markers.SeekBarDrawableProvider

/**
 * Hide and show animation durations default to `controlAnimationDuration` because Kotlin defaults
 * may read earlier parameters, so overriding only that one value changes all three.
 */
data class PlayerViewParameters(
    val enableRotationAfterManualOrientationChanges: Boolean = false,
    val playbackRates: PlaybackRates = PlaybackRates(),
    val jumpAmountSeconds: Int = 0,
    val shouldShowLoadingViewWhenPlayerIsIdle: Boolean = true,
    val controlsHideTimeoutSeconds: Int = 30,
    val controlsQuickHideTimeoutSeconds: Int = 10,
    val mobileAccessibilityControlsHideTimeoutSeconds: Int = 30,
    val shouldRemoveLeadingZeroFromTime: Boolean = false,
    val percentageCompletionNotificationList: List<Int>? = listOf(0, 25, 50, 75, 100),
    val enableGestures: Boolean = false,
    val nativePlaybackRates: Set<Int>? = setOf(2),
    val shouldShowControlsWhenPaused: Boolean = false,
    val shouldHideControlsWhenBuffering: Boolean = true,
    val shouldRequestAudioFocus: Boolean = true,
    val shouldPauseAudioWhenChangingSources: Boolean = false,
    val touchGutterPercentage: Float = 0f,
    val controlAnimationDuration: Long = 250L,
    val controlAnimationHideDuration: Long = controlAnimationDuration,
    val controlAnimationShowDuration: Long = controlAnimationDuration,
    val seekBarTickRateMs: Long = 42L,
    val shouldShowUnsupportedTracks: Boolean = false,
    val shouldPauseVideoWhileSeeking: Boolean = false,
    val shouldPauseAdWhileSeeking: Boolean = false,
    val videoBufferCounterThreshold: Double = 1440.0,
    val audioBufferCounterThreshold: Double = 1440.0,
    val includeMediaSession: Boolean = false,
    val shouldUseBAMTrackSelectionLogic: Boolean = false,
    val enableAlphaEffects: Boolean = true,
    val reportInterstitialAsUserWaiting: Boolean = false,
    val pictureInPictureEnabled: Boolean = false,
    val hideControlsByDefault: Boolean = true,
    var layerIds: List<Int> = emptyList(),
    val customFontConfigurations: List<CustomFontConfiguration> = emptyList(),
    val seekBarDrawableProvider: SeekBarDrawableProvider? = null,
    val disabledVTTCssOverrideLanguages: List<String> = emptyList()
) {

    // Because `copy()` calls the constructor, this block runs again on copies; the suffix check
    // keeps an already-extended list from getting the 20 defaults twice.
    init {
        // The built-in layer ids are appended to the supplied ones unless the list already ends with them.
        if (layerIds.takeLast(defaultLayerIds.size) != defaultLayerIds) {
            // With `layerIds = [X]`, `takeLast(20)` yields `[X]`, which differs, so the result is
            // `[X]` followed by the 20 defaults. An empty list becomes exactly the defaults.
            // Defaults supplied in another order or only in part are appended again.
            layerIds = layerIds.plus(defaultLayerIds)
        }
    }

    companion object {
        /**
         * The order matters: the init check compares the list's tail against this exact sequence.
         */
        val defaultLayerIds = listOf(
            R.id.tag_layer_controls,
            R.id.tag_layer_hide_while_buffering,
            R.id.tag_layer_hide_while_seeking,
            R.id.tag_layer_show_while_seeking,
            R.id.tag_layer_middle_controls,
            R.id.tag_layer_live_slide_controls,
            R.id.tag_layer_live_complete_controls,
            R.id.tag_layer_live_controls,
            R.id.tag_layer_vod_controls,
            R.id.tag_layer_hide_while_playing_ad,
            R.id.tag_layer_show_while_playing_ad,
            R.id.tag_layer_hide_while_playing_inserted_content,
            R.id.tag_layer_show_while_playing_inserted_content,
            R.id.tag_layer_show_when_scrubbing_over_ad,
            R.id.tag_layer_hide_when_scrubbing_over_ad,
            R.id.tag_layer_show_when_scrubbing_out_of_ad,
            R.id.tag_layer_hide_when_scrubbing_out_of_ad,
            R.id.tag_layer_ad_learn_more,
            R.id.tag_layer_ad_time_remaining,
            R.id.tag_layer_ad_info
        )
    }
}
