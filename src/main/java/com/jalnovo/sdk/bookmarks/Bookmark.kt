package com.jalnovo.sdk.bookmarks

import androidx.annotation.Keep

/**
 * A stored playback position of one profile in one piece of content: playhead and runtime in
 * seconds, when it was recorded (epoch ms), and the credits positions in seconds (the default
 * one, and the media's own when known) past which a playback starts over.
 */
@Keep
data class Bookmark(
    val contentId: String,
    val playhead: Long,
    val runtime: Long,
    val profileId: String,
    val occurredOn: Long,
    val ccDefault: Long,
    val ccMedia: Long?
)
