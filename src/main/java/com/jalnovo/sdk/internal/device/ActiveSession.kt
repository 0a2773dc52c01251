package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The session a refreshed token belongs to, as the refresh mutation reports it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ActiveSession(
    val sessionId: String
)
