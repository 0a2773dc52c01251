package com.jalnovo.sdk.internal.core.logging

import com.fentatia.shadow.dagger.Module
import com.fentatia.shadow.dagger.Provides
import com.google.common.base.Optional
import com.jalvivik.core.logging.LogSink

/**
 * The optional collection of log sinks that [BaseLoggerModule] subscribes to the SDK logger. The
 * base graph binds no sinks, so the collection is absent and log events are only dispatched.
 */
@Module
class BaseLogSinkModule {

    @Provides
    fun sinks(): Optional<LogSink.Collection> = Optional.absent()
}
