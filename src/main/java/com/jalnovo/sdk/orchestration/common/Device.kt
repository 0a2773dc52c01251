package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * The device block of the active session query: its id and platform.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Device(
    val id: String,
    val platform: String
)
