/*
 * Holds a nullable session id and access token for Moshi JSON conversion.
 */
package com.jalnovo.sdk.sockets

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SessionAuthenticationData(
        val sessionId: String?,
        val accessToken: String?
)
