/*
 * Holds one non-null exchange result under the exchangeIDTokenForAccessToken key, which the
 * wrapper adapter reads and writes.
 */
package com.jalnovo.sdk.internal.token

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class ExchangeIDTokenForAccessTokenResultWrapper(
    val exchangeIDTokenForAccessToken: ExchangeIDTokenForAccessTokenResult,
)
