package com.jalnovo.sdk.media

/**
 * Whether a playback starts from the service or from a download.
 */
enum class PlaybackInitiationContext {
    online,
    offline
}
