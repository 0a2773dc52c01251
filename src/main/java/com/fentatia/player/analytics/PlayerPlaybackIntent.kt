package com.fentatia.player.analytics

/**
 * Renaming a constant changes the strings that name() returns and valueOf() accepts, so keep names
 * exactly as written.
 */
enum class PlayerPlaybackIntent {
    /**
     * any outside component can send this as an [PlayerPlaybackIntent] to start auto playback
     */
    autoplay,

    /**
     * Any outside component can send this as an [PlayerPlaybackIntent] to start when the user manually starts playback
     */
    userAction,

    /**
     * This is the [PlayerPlaybackIntent] set when auto advancing
     */
    autoAdvance,

    background,

    pip,

    /**
     * When restoring the media item
     */
    transferred,

    userActionRestartButton,

    /**
     * A media item has been selected from a grid that should be previewed.
     */
    tileFocus,

    feedSwitch,

    /**
     * Next episode button was selected
     */
    nextEpisode
}
