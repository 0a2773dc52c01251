/*
 * Compose screen listing two video toggles, spoilers and autoplay, under a translated title. The
 * activity reads both flags from the video settings provider into VideoSetting items once in
 * onCreate. It hands them to VideoSettings, whose callback writes each changed value back into the
 * matching provider flag.
 */
package com.solrotix.settings.ui.video

import android.os.Bundle

import androidx.activity.compose.setContent

import com.solrotix.settings.CommonSettingsProvider
import com.solrotix.settings.VideoSettingsProvider
import com.solrotix.settings.ui.video.VideoSettingType.AUTOPLAY
import com.solrotix.settings.ui.video.VideoSettingType.SPOILERS

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val VIDEO_SETTINGS_TITLE = "ott.video_settings.title"
private const val SPOILERS_TITLE = "ott.live_scores_settings.title"
private const val AUTOPLAY_VIDEO_TITLE = "ott.autoplay_video_settings.title"

@AndroidEntryPoint
internal class VideoSettingsActivity : Hilt_VideoSettingsActivity() {
    @Inject
    lateinit var settingsProvider: CommonSettingsProvider

    @Inject
    lateinit var videoSettingsProvider: VideoSettingsProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = settingsProvider.translateString(VIDEO_SETTINGS_TITLE)
        // This list snapshots the provider values when the activity is created, so changes made
        // elsewhere while it is open do not show here.
        val settings = listOf(
            VideoSetting(SPOILERS, settingsProvider.translateString(SPOILERS_TITLE), videoSettingsProvider.isLiveDataEnabled),
            VideoSetting(AUTOPLAY, settingsProvider.translateString(AUTOPLAY_VIDEO_TITLE), videoSettingsProvider.isAutoPlayVideoEnabled)
        )
        setContent {
            VideoSettings(title, settings) {
                // The callback dispatches on type, so SPOILERS updates isLiveDataEnabled and
                // AUTOPLAY updates isAutoPlayVideoEnabled, each set to the item's current enabled
                // value.
                when (it.type) {
                    SPOILERS -> videoSettingsProvider.isLiveDataEnabled = it.enabled
                    AUTOPLAY -> videoSettingsProvider.isAutoPlayVideoEnabled = it.enabled
                }
            }
        }
    }
}
