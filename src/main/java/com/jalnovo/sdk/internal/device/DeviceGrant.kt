package com.jalnovo.sdk.internal.device

import androidx.annotation.Keep
import com.jalnovo.sdk.token.Grant
import com.squareup.moshi.JsonClass

/**
 * The grant the service hands out when a device registers. It is stored, and its assertion is
 * exchanged for a device access token on later launches.
 */
@JsonClass(generateAdapter = true)
@Keep
data class DeviceGrant(
    override val grantType: String,
    override val assertion: String
) : Grant
