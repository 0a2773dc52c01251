/*
 * Holds one completed-download signal, converted to and from JSON by the generated adapter, with a
 * fixed event urn that every instance shares.
 */
package com.jalnovo.sdk.media.offline.client_signals

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class DownloadCompleted(
    val monotonicTimestamp: Long,
    val actionInfoBlock: String,
    val activitySessionId: String?,
    val networkConnectionType: List<String>
) {
    /**
     * Marked transient, and the adapter has no entry for it, so the urn is never written to or
     * read from JSON.
     */
    @Transient
    val urn: String = Companion.urn

    companion object {
        const val urn: String = "urn:dss:event:cs:downloads:v2:download-completed"
    }
}
