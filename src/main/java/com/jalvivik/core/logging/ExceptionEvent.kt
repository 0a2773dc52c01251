package com.jalvivik.core.logging

/**
 * A [LogEvent] for a caught exception: [message] names the failure and the exception is both the
 * payload and the [throwable]. Logged at ERROR unless told otherwise.
 */
open class ExceptionEvent(
    message: String,
    throwable: Throwable,
    level: LogLevel = LogLevel.ERROR,
    isPublic: Boolean = false,
    source: Any = message
) : LogEvent<Throwable>(
    source = source,
    message = message,
    data = throwable,
    level = level,
    isPublic = isPublic,
    throwable = throwable
)
