package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

/**
 * How the device location is resolved: whether it may be used at all and how long a resolved
 * location stays valid, in seconds.
 */
@JsonClass(generateAdapter = true)
data class LocationConfiguration(
    val enabled: Boolean = false,
    val cacheDurationSeconds: Long = 3600,
)
