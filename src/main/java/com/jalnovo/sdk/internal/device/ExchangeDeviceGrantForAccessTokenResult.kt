/*
 * Holds whether the device grant exchange was accepted.
 */
package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
public data class ExchangeDeviceGrantForAccessTokenResult(
    public val accepted: Boolean,
)
