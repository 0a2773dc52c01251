/*
 * Identifies a position by a file name and an integer line number.
 */
package com.jalnovo.sdk.internal.telemetry.dust.edge

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
    val file: String,
    val line: Int
)
