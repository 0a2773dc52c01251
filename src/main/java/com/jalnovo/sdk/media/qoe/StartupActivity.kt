package com.jalnovo.sdk.media.qoe

/**
 * Steps of a playback start, in the order they happen, reported in startup events.
 */
enum class StartupActivity {
    requested,
    fetched,
    initialized,
    drmKeyFetched,
    multiVariantPlaylistFetched,
    variantFetched,
    preparing,
    ready,
    reattempt
}
