package com.jalnovo.sdk.media

/**
 * Why fetching the media payload at playback start failed, as the startup event reports it.
 */
enum class MediaFetchError {
    networkFailure,
    serviceError,
    unknown
}
