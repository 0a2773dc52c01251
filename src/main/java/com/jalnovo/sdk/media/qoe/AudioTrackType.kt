/*
 * Names the kinds of audio track; @Keep keeps shrinkers from renaming the lower-case constants.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

@Keep()
enum class AudioTrackType {
    primary,
    descriptive,
    unknown
}
