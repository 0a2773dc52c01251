package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.configuration.media.CdnFallbackConfiguration

/**
 * Holds a CDN fallback configuration that overrides the one of the media service for one
 * playback session; null means no override.
 */
class CdnFallbackConfigurationContainer(
    var cdnFallbackConfiguration: CdnFallbackConfiguration? = null
)
