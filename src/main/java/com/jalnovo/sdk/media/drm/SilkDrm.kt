package com.jalnovo.sdk.media.drm

import com.jalnovo.sdk.internal.telemetry.dust.Dust

/**
 * Dust event name of fetching a silk content key from the media service.
 */
val Dust.Events.DUST_DRM_SILK_KEY: String
    get() = "urn:fentatia:dust:bamsdk:service:drm:silkKey"
