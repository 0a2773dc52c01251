package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Data structure relevant to the playbackStarted event
 */
@Keep
@JsonClass(generateAdapter = true)
data class PlaybackStartedEventData(
        override val playbackSessionId: String?,
        val offline: Boolean
) : BaseQosClientData
