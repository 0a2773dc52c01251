/*
 * Holds a device identifier string together with its OsDeviceIdType.
 */
package com.jalnovo.sdk.device

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class OsDeviceId(val identifier: String, val type: OsDeviceIdType)
