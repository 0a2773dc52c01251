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

    /** Whether the stream is still live: an event playlist (complete from its start) is still growing. */
    fun isLive(): Boolean = this == LIVE || this == LIVE_COMPLETE || this == LIVE_SLIDE
}
