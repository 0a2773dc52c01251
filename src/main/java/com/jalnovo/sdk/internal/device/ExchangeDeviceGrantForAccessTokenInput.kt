/*
 * Wraps the single device grant string sent as mutation input.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ExchangeDeviceGrantForAccessTokenInput(
    val deviceGrant: String,
)
