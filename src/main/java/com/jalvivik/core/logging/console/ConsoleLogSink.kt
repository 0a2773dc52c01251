package com.jalvivik.core.logging.console

import com.jalvivik.core.logging.LogEvent
import com.jalvivik.core.logging.LogSink

/**
 * A [LogSink] that writes every loggable event to the console through [writer].
 */
open class ConsoleLogSink(private val writer: AndroidLogWriter) : LogSink() {
    override fun log(logEvent: LogEvent<*>) {
        writer.write(logEvent)
    }
}
