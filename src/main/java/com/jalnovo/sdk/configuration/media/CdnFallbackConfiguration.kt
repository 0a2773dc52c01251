package com.jalnovo.sdk.configuration.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 *  POJO that contains Fallback configurations
 *
 *  @property isEnabled Configuration to enable Fallback.
 *  @property defaultTimeout Configuration to set the timeout before trying the next CDN.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CdnFallbackConfiguration(
    val isEnabled: Boolean = true,
    val defaultTimeout: Int = 50,
    val fallbackLimit: Int = 8
)
