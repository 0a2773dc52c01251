/*
 * JSON-mapped event acknowledgement; eventId and status are required, while error and
 * retriesExhausted may be null or absent.
 */
package com.jalnovo.sdk.sockets

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AckData(
        val eventId: String,
        val status: String,
        val error: String?,
        val retriesExhausted: Boolean?
)
