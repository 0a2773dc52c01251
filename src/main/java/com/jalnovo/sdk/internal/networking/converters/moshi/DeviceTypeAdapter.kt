/*
 * Writes a DeviceType as its toString text and adds no reading conversion.
 */
package com.jalnovo.sdk.internal.networking.converters.moshi

import com.jalnovo.sdk.configuration.DeviceType
import com.squareup.moshi.ToJson

internal class DeviceTypeAdapter {
    @ToJson
    fun serialize(src: DeviceType): String {
        return src.toString()
    }
}
