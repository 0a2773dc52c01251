/*
 * Holds a paused download and its PauseReason as a JSON-serializable record with a class-wide
 * event identifier.
 */
package com.jalnovo.sdk.media.offline.client_signals

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DownloadPaused(
    val monotonicTimestamp: Long,
    val actionInfoBlock: String,
    val activitySessionId: String?,
    val pauseReason: PauseReason
) {
    /**
     * Not written to the JSON, and always the companion value.
     */
    @Transient
    val urn = DownloadPaused.urn

    companion object {
        const val urn = "urn:dss:event:cs:downloads:v2:download-paused"
    }
}
