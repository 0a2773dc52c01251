package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.Json

/**
 * Which variant of a media playlist to play: a complete (start-over) or a sliding-window
 * playlist, for live or on-demand content, or an offline (downloaded) one.
 */
enum class PlaylistType {
    @Json(name = "vod")
    VOD,
    @Json(name = "live")
    LIVE,
    @Json(name = "complete")
    COMPLETE,
    @Json(name = "slide")
    SLIDE,
    @Json(name = "live_complete")
    LIVE_COMPLETE,
    @Json(name = "live_slide")
    LIVE_SLIDE,
    @Json(name = "offline")
    OFFLINE,
}
