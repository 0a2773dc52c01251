/*
 * Playback states; entry names stay lower case, as the suppression permits.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

@Keep
@Suppress("EnumEntryName")
enum class PlaybackState {
    paused,
    buffering,
    finished,
    playing,
}
