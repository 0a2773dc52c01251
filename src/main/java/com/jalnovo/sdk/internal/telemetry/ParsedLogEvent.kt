/*
 * Wraps a parsed log client; Moshi generates its JSON adapter from the annotation.
 */
package com.jalnovo.sdk.internal.telemetry

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class ParsedLogEvent(val client: ParsedLogClient)
