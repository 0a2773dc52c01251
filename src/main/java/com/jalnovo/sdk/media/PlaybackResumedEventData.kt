/*
 * Carries a playback session id and a resume cause that defaults to user when it is omitted.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)

data class PlaybackResumedEventData(
    override val playbackSessionId: String?,
    val cause: PlaybackResumedCause? = PlaybackResumedCause.user
) : BaseQosClientData
