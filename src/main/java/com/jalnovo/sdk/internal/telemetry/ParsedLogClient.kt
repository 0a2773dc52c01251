package com.jalnovo.sdk.internal.telemetry

import com.squareup.moshi.JsonClass

/**
 * @property event name of the log we expect.
 */
@JsonClass(generateAdapter = true)
class ParsedLogClient(
    val event: String
)
