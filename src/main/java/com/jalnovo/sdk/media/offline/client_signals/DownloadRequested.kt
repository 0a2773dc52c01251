/*
 * Describes a download-requested signal carrying a timestamp, action info, an optional session id
 * and the chosen quality setting.
 */
package com.jalnovo.sdk.media.offline.client_signals

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DownloadRequested(
    val monotonicTimestamp: Long,
    val actionInfoBlock: String,
    val activitySessionId: String?,
    val downloadQualitySetting: DownloadQualitySetting
) {
    /**
     * Transient keeps urn out of JSON, and it always equals the companion constant.
     */
    @Transient
    val urn: String = DownloadRequested.urn
    companion object {
        const val urn = "urn:dss:event:cs:downloads:v2:download-requested"
    }
}
