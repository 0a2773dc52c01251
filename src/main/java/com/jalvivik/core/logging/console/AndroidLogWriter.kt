package com.jalvivik.core.logging.console

import android.util.Log
import com.jalvivik.core.logging.LogEvent
import com.jalvivik.core.logging.LogLevel

/**
 * Writes log events to logcat under [tag], at the logcat priority matching the event's level.
 */
open class AndroidLogWriter(val tag: String) {

    open fun write(logEvent: LogEvent<*>) {
        val text = format(logEvent)
        val throwable = logEvent.throwable
        when (logEvent.level) {
            LogLevel.TRACE -> Log.v(tag, text, throwable)
            LogLevel.DEBUG -> Log.d(tag, text, throwable)
            LogLevel.INFO -> Log.i(tag, text, throwable)
            LogLevel.WARN -> Log.w(tag, text, throwable)
            LogLevel.ERROR -> Log.e(tag, text, throwable)
        }
    }

    /** "Source: message data {context}", without the level (logcat shows it). */
    protected open fun format(logEvent: LogEvent<*>): String = buildString {
        append(logEvent.sourceName).append(": ").append(logEvent.message)
        logEvent.data?.takeIf { it !== logEvent.throwable }?.let { append(' ').append(it) }
        if (logEvent.additionalContext.isNotEmpty()) append(' ').append(logEvent.additionalContext)
    }
}
