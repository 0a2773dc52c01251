/*
 * Converts a media3 DeviceInfo into the app's PlaybackDeviceInfo, mapping the playback type and
 * copying the minimum and maximum volume unchanged.
 */
package com.fentatia.player.exo.framework

import androidx.media3.common.DeviceInfo
import com.fentatia.player.player.PlaybackDeviceInfo

fun DeviceInfo.toPlaybackDeviceInfo(): PlaybackDeviceInfo = PlaybackDeviceInfo(
    when(playbackType) {
        DeviceInfo.PLAYBACK_TYPE_LOCAL -> PlaybackDeviceInfo.PlaybackType.LOCAL
        DeviceInfo.PLAYBACK_TYPE_REMOTE -> PlaybackDeviceInfo.PlaybackType.REMOTE
        else -> PlaybackDeviceInfo.PlaybackType.LOCAL // should never happen
    },
    minVolume,
    maxVolume
)
