/*
 * Player-side stream formats, each pairing a container with an optional DRM system.
 */
package com.solrotix.dss.player.drm

enum class StreamType {
    HLS,
    HLS_FAIRPLAY,
    DASH_WIDEVINE,
    DASH_PLAYREADY
}
