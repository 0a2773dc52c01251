package com.jalnovo.sdk.media.adapters.exoplayer

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy

/**
 * The load error policy of the SDK's media sources: a failed load is retried until it has failed
 * [minimumLoadableRetryCount] times (with ExoPlayer's growing delay), and a load answered with an
 * HTTP error that a fallback can avoid excludes that location or track instead.
 */
open class SdkErrorHandlingPolicy(minimumLoadableRetryCount: Int) :
    DefaultLoadErrorHandlingPolicy(minimumLoadableRetryCount)
