/*
 * Holds the single refreshToken input that Moshi serializes as request variables.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RefreshTokenMutationRequestVariables(
    val refreshToken: RefreshTokenInput
)
