package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Media Engine QoS event data for DRM data received in a playlist.
 *
 * @property playbackSessionId The playback session id
 * @property offline A flag to indicate if DRM is coming from an offline or online request
 * @property serverRequest Contains information associated to an Http request
 * @property drmKeyId The Content Key ID used with DRM.
 */
@Keep
@JsonClass(generateAdapter = true)
data class DrmDataReceivedInPlaylist(
    override val playbackSessionId: String?,
    val offline: Boolean,
    val serverRequest: ServerRequest? = null,
    val drmKeyId: String? = null
) : BaseQosClientData
