/*
 * JSON-mapped authentication payload made of an access token plus application and device
 * descriptions, all three required and non-null.
 */
package com.jalnovo.sdk.sockets

import androidx.annotation.Keep

import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AuthData(
        val accessToken: String,
        val application: BaseDustClientData.Application,
        val device: BaseDustClientData.WebSocketDustDevice
)
