package com.jalnovo.sdk.internal.token

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The active session as the token exchange reports it: only its id.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TinySession(
    val sessionId: String
)
