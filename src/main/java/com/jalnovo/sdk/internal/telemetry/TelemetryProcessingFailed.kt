/*
 * Debug-level log event carrying the throwable behind a telemetry processing failure, tagged with
 * the given source and a fixed message.
 */
package com.jalnovo.sdk.internal.telemetry

import com.jalvivik.core.logging.LogEvent
import com.jalvivik.core.logging.LogLevel

internal class TelemetryProcessingFailed(
    source: Any,
    t: Throwable
): LogEvent<Any>(
    source = source,
    message = "Telemetry processing is disabled",
    throwable = t,
    level = LogLevel.DEBUG
)
