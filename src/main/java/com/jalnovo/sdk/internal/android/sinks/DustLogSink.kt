/*
 * Forwards telemetry log events to the event buffer, where they are posted as sequence requests.
 */
package com.jalnovo.sdk.internal.android.sinks

import com.fentatia.shadow.dagger.Lazy
import com.jalvivik.core.logging.LogEvent
import com.jalvivik.core.logging.LogLevel
import com.jalvivik.core.logging.LogSink
import com.jalnovo.sdk.internal.telemetry.EventBuffer
import com.jalnovo.sdk.internal.telemetry.RequestType
import com.jalnovo.sdk.internal.telemetry.dust.DustEvent
import com.squareup.moshi.Types

class DustLogSink(private val telemetryManager: Lazy<EventBuffer>) : LogSink() {
    override fun isLoggable(logEvent: LogEvent<*>): Boolean {
        // Accepts only events whose data is a DustEvent and whose level is INFO, ERROR or WARN.
        return logEvent.data is DustEvent<*> && arrayOf(
            LogLevel.INFO,
            LogLevel.ERROR,
            LogLevel.WARN
        ).contains(logEvent.level)
    }

    override fun log(logEvent: LogEvent<*>) {
        // The buffer is resolved lazily on the first logged event. A reflective type describing
        // DustEvent<Any> goes with the event, so the buffer has a concrete type for the generic
        // payload.
        telemetryManager.get().postEvent(
            logEvent.data as DustEvent<*>,
            Types.newParameterizedType(
                DustEvent::class.java,
                Any::class.java
            ),
            RequestType.SequenceRequest
        )
    }
}
