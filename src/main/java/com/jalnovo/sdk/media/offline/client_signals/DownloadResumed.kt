/*
 * Describes a download-resumed signal: a timestamp, action info, an optional session id and a
 * ResumeReason, plus a fixed urn.
 */
package com.jalnovo.sdk.media.offline.client_signals

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DownloadResumed(
    val monotonicTimestamp: Long,
    val actionInfoBlock: String,
    val activitySessionId: String?,
    val resumeReason: ResumeReason
) {
    /**
     * Transient, so JSON adapters skip it, and each instance copies the companion constant.
     */
    @Transient
    val urn: String = DownloadResumed.urn

    companion object {
        const val urn = "urn:dss:event:cs:downloads:v2:download-resumed"
    }
}
