/*
 * Names playback, metadata, ID3 and play-head event kinds, plus DEFAULT.
 */
package com.solrotix.analytics.tracker.nielsen.video.model

enum class NielsenEvent {
    PLAY,
    AD_METADATA,
    CONTENT_METADATA,
    STOP,
    END,
    ID3,
    AD_PLAY_HEAD,
    CONTENT_PLAY_HEAD,
    DEFAULT
}
