package com.jalnovo.sdk.orchestration.common

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * DTO class for a live and unrated content.
 *
 * @param enabled Whether this feature is enabled
 *
 */
@JsonClass(generateAdapter = true)
@Keep
data class SessionLiveAndUnratedContent(
        val enabled: Boolean
)
