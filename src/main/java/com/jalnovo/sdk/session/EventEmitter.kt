package com.jalnovo.sdk.session

import io.reactivex.Observable

/**
 * A source of events of one type. Handlers run on the thread that emits.
 */
interface EventEmitter<EventType> {
    fun addEventHandler(handler: (EventType) -> Unit)

    fun removeEventHandler(handler: (EventType) -> Unit)
}

/**
 * The events of this emitter as an Observable: each subscriber adds its own handler, which is
 * removed again when the subscription is disposed.
 */
val <EventType : Any> EventEmitter<EventType>.observable: Observable<EventType>
    @JvmName("observableOf")
    get() = Observable.create { subscriber ->
        val handler: (EventType) -> Unit = { event -> subscriber.onNext(event) }
        addEventHandler(handler)
        subscriber.setCancellable { removeEventHandler(handler) }
    }

/** Same as [observable], in call form. */
fun <EventType : Any> EventEmitter<EventType>.getObservable(): Observable<EventType> = observable
