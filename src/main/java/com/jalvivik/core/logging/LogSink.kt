package com.jalvivik.core.logging

import io.reactivex.functions.Consumer

/**
 * A destination for log events (logcat, telemetry, ...). It subscribes to a logger's stream
 * (`logger.watch().subscribe(sink)`) and writes every event that [isLoggable] lets through.
 * A failure while writing is swallowed so that one bad event does not end the subscription.
 */
abstract class LogSink : Consumer<LogEvent<*>> {

    /** Whether [logEvent] should be written by this sink; every event by default. */
    open fun isLoggable(logEvent: LogEvent<*>): Boolean = true

    /** Writes an event that passed [isLoggable]. */
    abstract fun log(logEvent: LogEvent<*>)

    override fun accept(logEvent: LogEvent<*>) {
        try {
            if (isLoggable(logEvent)) {
                log(logEvent)
            }
        } catch (e: Exception) {
            // A sink must not take the logger's stream down with it.
        }
    }

    /** The set of sinks a logger is wired to (provided as one dependency). */
    class Collection(sinks: Iterable<LogSink> = emptyList()) : ArrayList<LogSink>(sinks.toList())
}
