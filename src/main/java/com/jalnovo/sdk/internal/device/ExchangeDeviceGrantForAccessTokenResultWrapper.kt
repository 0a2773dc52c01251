/*
 * Holds the exchange result under the key exchangeDeviceGrantForAccessToken, so a JSON object with
 * that key maps onto it.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
public data class ExchangeDeviceGrantForAccessTokenResultWrapper(
    public val exchangeDeviceGrantForAccessToken: ExchangeDeviceGrantForAccessTokenResult,
)
