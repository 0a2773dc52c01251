/*
 * One video preference: its kind, display title and current on/off state.
 */
package com.solrotix.settings.ui.video

data class VideoSetting(val type: VideoSettingType, val title: String, var enabled: Boolean)
