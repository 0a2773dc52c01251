/*
 * Carries the activeSession object parsed from a refreshToken response.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RefreshTokenResult(
    val activeSession: ActiveSession
)
