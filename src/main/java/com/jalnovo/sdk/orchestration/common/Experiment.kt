package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * One experiment the session takes part in; version may be absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Experiment(
    val featureId: String,
    val variantId: String,
    val version: Int?
)
