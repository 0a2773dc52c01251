/*
 * Wraps the refreshToken result object found in the response data.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class RefreshTokenResultWrapper(
    val refreshToken: RefreshTokenResult
)
