/*
 * Holds a nullable refresh reason and a nullable session id for Moshi JSON conversion.
 */
package com.jalnovo.sdk.sockets

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ServerTokenRefreshData(
        val reason: TokenRefreshReason?,
        val sessionId: String?
)
