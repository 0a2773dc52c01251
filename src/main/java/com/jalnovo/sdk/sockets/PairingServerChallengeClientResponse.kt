/*
 * Wraps a single challengeCode string, kept intact by @Keep during shrinking.
 */
package com.jalnovo.sdk.sockets

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PairingServerChallengeClientResponse(
    val challengeCode: String
)
