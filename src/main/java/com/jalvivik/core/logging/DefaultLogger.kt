package com.jalvivik.core.logging

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * A [LogDispatcher] that publishes every logged event on a stream ([watch]) that sinks subscribe
 * to. Unless [debugEnabled], TRACE and DEBUG events that are not public are dropped before they
 * reach the stream. Events may be logged from any thread.
 */
open class DefaultLogger(val debugEnabled: Boolean) : LogDispatcher {

    private val events: Subject<LogEvent<*>> = PublishSubject.create<LogEvent<*>>().toSerialized()

    override fun log(event: LogEvent<*>) {
        if (debugEnabled || event.isPublic || event.level >= LogLevel.INFO) {
            events.onNext(event)
        }
    }

    /** The stream of logged events; only events logged after subscribing are seen. */
    fun watch(): Observable<LogEvent<*>> = events.hide()
}
