/*
 * Carries the device grant input under the key exchangeDeviceGrantForAccessToken as the request's
 * variables.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
public data class ExchangeDeviceGrantForAccessTokenMutationRequestVariables(
    val exchangeDeviceGrantForAccessToken: ExchangeDeviceGrantForAccessTokenInput,
)
