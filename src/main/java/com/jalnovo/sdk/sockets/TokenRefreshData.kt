/*
 * Holds a required refresh token and an optional action grant for Moshi JSON conversion.
 */
package com.jalnovo.sdk.sockets

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TokenRefreshData(
        val refreshToken: String,
        val actionGrant: String?
)
