/*
 * Holds a failed download as a JSON-serializable record whose event identifier is fixed for the
 * class, not set per instance.
 */
package com.jalnovo.sdk.media.offline.client_signals

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DownloadFailed(
    val monotonicTimestamp: Long,
    val actionInfoBlock: String,
    val activitySessionId: String?,
    val networkConnectionType : List<String>,
    val failReason: String
)  {
    /**
     * Left out of the JSON, and always equal to the companion constant.
     */
    @Transient
    val urn = DownloadFailed.urn

    companion object {
        const val urn = "urn:dss:event:cs:downloads:v2:download-failed"
    }
}
