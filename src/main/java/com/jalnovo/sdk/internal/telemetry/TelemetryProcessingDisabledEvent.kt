/*
 * Debug-level log event, with no throwable, recording that telemetry processing is disabled,
 * tagged with the given source.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalvivik.core.logging.LogEvent
import com.jalvivik.core.logging.LogLevel

internal class TelemetryProcessingDisabledEvent(
    source: Any
):
    LogEvent<Any>(
        source = source,
        message = "Telemetry processing is disabled",
        throwable = null,
        level = LogLevel.DEBUG
    )
