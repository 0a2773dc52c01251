package com.jalnovo.sdk.media

/**
 * What an audio rendition carries: the main soundtrack or a described-video narration.
 */
enum class AudioRole {
    PRIMARY,
    NARRATION
}
