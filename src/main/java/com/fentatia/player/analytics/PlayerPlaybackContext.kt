package com.fentatia.player.analytics

/**
 * Describes the current playback session: the intent that started playback and the session id.
 */
data class PlayerPlaybackContext(
    val playerPlaybackIntent: PlayerPlaybackIntent,
    val playbackSessionId: String? = null
)
