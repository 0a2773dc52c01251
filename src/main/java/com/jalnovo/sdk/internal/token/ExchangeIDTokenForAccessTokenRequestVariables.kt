/*
 * Wraps the exchange input under the single GraphQL variable name "input".
 */
package com.jalnovo.sdk.internal.token

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ExchangeIDTokenForAccessTokenRequestVariables(
        val input: ExchangeIDTokenForAccessTokenInput
)
