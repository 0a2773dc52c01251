package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Data structure relevant to the playbackSessionTransferred event
 */
@Keep
@JsonClass(generateAdapter = true)
data class PlaybackSessionTransferredEventData(
        override val playbackSessionId: String?
) : BaseQosClientData
