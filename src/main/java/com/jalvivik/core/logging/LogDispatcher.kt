package com.jalvivik.core.logging

/**
 * Something log events can be handed to. Implementations decide where they go (see
 * [DefaultLogger], which passes them to the subscribed [LogSink]s).
 */
interface LogDispatcher {

    fun log(event: LogEvent<*>)

    /** Builds a [LogEvent] from its parts and logs it. */
    fun <T> log(
        source: Any,
        message: String,
        data: T? = null,
        level: LogLevel = LogLevel.DEBUG,
        isPublic: Boolean = false
    ) = log(LogEvent(source, message, data, level, isPublic))

    /** Logs [throwable] as an [ExceptionEvent] named after its class. */
    fun logException(throwable: Throwable, level: LogLevel = LogLevel.ERROR) =
        log(ExceptionEvent(throwable.javaClass.simpleName, throwable, level, source = this))

    /** Short form of [logException] at ERROR. */
    fun ex(throwable: Throwable) = logException(throwable)
}
