/*
 * Pairs a required urn string with a required Location; both serialize to JSON.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Invocation(
    val urn: String,
    val location: Location
)
