package com.jalnovo.sdk.sockets

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The payload of an error event from the edge: an error code (e.g. "access-token.invalid") and,
 * when the edge sends one, a description.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ErrorData(
    val code: String,
    val description: String?
)
