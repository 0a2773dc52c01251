/*
 * JSON model holding a list of URN strings, empty when absent.
 */
package com.jalnovo.sdk.internal.configuration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TelemetryUrnCollection(
    val urns: List<String> = emptyList()
)
