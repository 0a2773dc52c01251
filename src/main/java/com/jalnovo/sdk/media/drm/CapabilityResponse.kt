package com.jalnovo.sdk.media.drm

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The DRM service's answer to a capability request.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CapabilityResponse(val capability: Capability)
