/*
 * Playback target kind and volume range, defaulting to local with both bounds zero.
 */
package com.fentatia.player.player

data class PlaybackDeviceInfo(
    val playbackType: PlaybackType = PlaybackType.LOCAL,
    val minVolume: Int = 0,
    val maxVolume: Int = 0
) {

    enum class PlaybackType {
        LOCAL, REMOTE
    }
}
