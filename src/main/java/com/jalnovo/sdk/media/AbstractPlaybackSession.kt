package com.jalnovo.sdk.media

/**
 * Base of the SDK's playback sessions. A session is initialized once it has prepared a media item
 * and stops being so when it is released; only an initialized session can be reused.
 */
abstract class AbstractPlaybackSession : PlaybackSession {
    var isInitialized: Boolean = false
        protected set
}
