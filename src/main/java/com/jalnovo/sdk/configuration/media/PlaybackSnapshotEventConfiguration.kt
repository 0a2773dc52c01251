package com.jalnovo.sdk.configuration.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * POJO configuration for playback snapshot events.
 *
 * @param minimumBatchSize Minimum number of events required to send a batch of events.
 * @param featureId The feature identifier to be used for the playback snapshot events
 */
@Keep
@JsonClass(generateAdapter = true)
data class PlaybackSnapshotEventConfiguration(
    val minimumBatchSize: Int = 10,
    val featureId: String? = null
)
