package com.fentatia.player

/**
 * What kind of playlist is playing: VOD (fixed), LIVE, LIVE_COMPLETE (an event playlist that is
 * still growing from its start) or LIVE_SLIDE (a sliding live window).
 */
enum class PlaylistType {
    VOD,
    LIVE,
    LIVE_COMPLETE,
    LIVE_SLIDE;

    /** Whether the stream is still live: a finished (complete) live stream plays like VOD. */
    fun isLive(): Boolean = this == LIVE || this == LIVE_SLIDE
}
