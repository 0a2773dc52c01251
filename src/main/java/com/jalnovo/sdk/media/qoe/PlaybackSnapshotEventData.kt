/*
 * Holds one playback snapshot report as a Moshi-serialisable value implementing QoEEventData. The
 * nine properties without @Transient are the ones its generated adapter reads and writes. The five
 * @Transient ones are skipped by it and take their defaults after decoding.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.jalnovo.sdk.media.NetworkType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PlaybackSnapshotEventData(
    val pqmVersion: String,
    val pqmGroupId: String,
    val snapshotEvents: List<SnapshotEvent>,
    val playbackSessionId: String,
    val productType: ProductType,
    val networkType: NetworkType,
    val contentKeys: Map<String, String>,
    val monotonicTimestamp: Int?,
    val mediaFetchSucceeded: Boolean,
    @Transient
    override val data: Map<String, Any> = emptyMap(),
    @Transient
    override val qos: Map<String, Any>? = null,
    @Transient
    val platformId: String? = null,
    @Transient
    override val eventSchemaVersion: String = "1.2.0",
    @Transient
    override val qoe: Map<String, Any>? = null,
) : QoEEventData {
    /**
     * Fallback values for pqmVersion and pqmGroupId; nothing in this class applies them itself.
     */
    companion object {
        const val PQM_VERSION_DEFAULT = "0.0.0"
        const val PQM_GROUP_ID_DEFAULT = "-1"
    }
}
