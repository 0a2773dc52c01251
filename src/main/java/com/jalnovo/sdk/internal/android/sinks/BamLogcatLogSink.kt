/*
 * Console sink that writes log events to logcat under a fixed tag.
 */
package com.jalnovo.sdk.internal.android.sinks

import com.jalvivik.core.logging.LogEvent
import com.jalvivik.core.logging.console.AndroidLogWriter
import com.jalvivik.core.logging.console.ConsoleLogSink
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration

class BamLogcatLogSink(private val bootstrapConfiguration: BootstrapConfiguration) :
    ConsoleLogSink(AndroidLogWriter("[BAM-SDK]")) {

    /**
     * Public events always pass; non-public ones pass only when bootstrap debug logging is on.
     */
    override fun isLoggable(logEvent: LogEvent<*>): Boolean = bootstrapConfiguration.enableDebugLogging || logEvent.isPublic
}
