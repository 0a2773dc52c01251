/*
 * Holds one optional platform identifier, serialized to JSON with Moshi.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceInfo(val platformId: String?)
