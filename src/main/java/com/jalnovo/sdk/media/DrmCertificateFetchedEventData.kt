package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * QoS event data for a fetched DRM (PlayReady) certificate: the playback it was for, whether the
 * playback is offline, and the request that fetched it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class DrmCertificateFetchedEventData(
    override val playbackSessionId: String?,
    val offline: Boolean,
    val serverRequest: ServerRequest?
) : BaseQosClientData
