/*
 * Holds the timing, size and outcome of one download; @JsonClass has Moshi generate its adapter,
 * and failureType is the only field allowed to be null.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep()
@JsonClass(generateAdapter = true)
data class DownloadMetadata(
    val cdnUrl: String,
    val downloadStartTime: Long,
    val downloadTotalTime: Long,
    val rtt: Int,
    val downloadByteSize: Int,
    val downloadSuccessful: Boolean,
    val dataType: SnapshotDownloadDataType,
    val httpStatus: Int,
    val failureType: SnapshotDownloadFailure?
)
