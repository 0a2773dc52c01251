@file:JvmName("DrmServiceConfigurationKt")

package com.jalnovo.sdk.internal.configuration

import com.jalnovo.sdk.internal.telemetry.dust.Dust

/**
 * Dust event names of the DRM service calls, one per endpoint.
 */
val Dust.Events.WIDEVINE_GET_LICENSE: String
    get() = "urn:fentatia:dust:bamsdk:service:drm:widevineLicense"

val Dust.Events.PLAY_READY_GET_LICENSE: String
    get() = "urn:fentatia:dust:bamsdk:service:drm:playReadyLicense"

val Dust.Events.PLAY_READY_PROVISION: String
    get() = "urn:fentatia:dust:bamsdk:service:drm:playReadyProvision"
