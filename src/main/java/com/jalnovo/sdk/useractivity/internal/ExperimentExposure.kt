/*
 * Records that one participant saw one variant of a feature version, with the time, the
 * originating source and an optional session id.
 */
package com.jalnovo.sdk.useractivity.internal

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@Keep
@JsonClass(generateAdapter = true)
internal data class ExperimentExposure(
    val participantId: String,
    val featureId: String,
    val featureVersion: Int,
    val variantId: String,
    val sessionId: String?,
    val exposureTimestamp: DateTime,
    val originatingSource: String
)
