/*
 * Holds the activeSession object that the exchange mutation's response selects.
 */
package com.jalnovo.sdk.internal.token

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class ExchangeIDTokenForAccessTokenResult(
    val activeSession: TinySession
)
