/*
 * Lists the reasons a playback can begin, one constant per reason.
 */
package com.jalnovo.sdk.media

/**
 * Why a playback started.
 */
enum class PlaybackIntent {
    autoAdvance,
    autoplay,
    background,
    feedSwitch,
    nextEpisode,
    pip,
    tileFocus,
    transferred,
    userAction,
    userActionRestartButton
}
