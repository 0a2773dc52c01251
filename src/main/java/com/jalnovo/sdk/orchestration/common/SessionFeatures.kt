/*
 * Three required feature flags for a session, with a Moshi-generated JSON adapter.
 */
package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SessionFeatures(
    val coPlay: Boolean,
    val download: Boolean,
    val noAds: Boolean
)
