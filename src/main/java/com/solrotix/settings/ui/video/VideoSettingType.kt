/*
 * Kinds of video preference, each mapped to a provider flag.
 */
package com.solrotix.settings.ui.video

enum class VideoSettingType { SPOILERS, AUTOPLAY }
