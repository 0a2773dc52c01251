/*
 * Provides a DefaultLogger whose debug logging follows the bootstrap configuration, and exposes
 * that same logger instance as the LogDispatcher.
 */
package com.jalnovo.sdk.internal.core.logging

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.jalvivik.core.logging.DefaultLogger
import com.jalvivik.core.logging.LogDispatcher
import com.jalvivik.core.logging.LogSink
import com.jalnovo.sdk.internal.configuration.BootstrapConfiguration
import com.google.common.base.Optional

@Module(includes = [BaseLogSinkModule::class])
class BaseLoggerModule {

    @Provides
    fun logger(
        bootstrapConfiguration: BootstrapConfiguration,
        sinks: Optional<LogSink.Collection>
    ): DefaultLogger {
        // The sink collection is optional: when it is absent, orNull gives null and nothing
        // subscribes; otherwise each sink subscribes to the logger's watch stream before the
        // logger is returned.
        return DefaultLogger(
            bootstrapConfiguration.enableDebugLogging
        ).also { logger ->
            sinks.orNull()?.forEach { sink ->
                logger.watch().subscribe(sink)
            }

        }

    }

    @Provides
    fun logDispatcher(
        logger: DefaultLogger
    ): LogDispatcher {
        return logger
    }
}
