package com.jalnovo.sdk.token

import org.joda.time.DateTime

/**
 * The access token of a session and what goes with it: its type, when it was issued here and
 * when it runs out (null when the service gave no lifetime), the refresh token, and the region
 * the service placed the session in.
 */
data class AccessContext(
    val accessToken: String,
    val tokenType: String,
    val generatedOn: DateTime,
    val expiration: DateTime?,
    val refreshToken: String?,
    val region: String?
)
