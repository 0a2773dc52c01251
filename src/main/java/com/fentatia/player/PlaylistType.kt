package com.fentatia.player

/**
 * What kind of playlist is playing: VOD (fixed), LIVE, LIVE_COMPLETE (an event playlist that is
 * still growing from its start) or LIVE_SLIDE (a sliding live window).
 */
enum class PlaylistType {
    VOD,
    LIVE,
    LIVE_COMPLETE,
    LIVE_SLIDE
}
