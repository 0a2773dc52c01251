/*
 * Broadcasts events through one PublishSubject; each listener gets only events of its requested
 * type sent after it subscribes.
 */
package com.solrotix.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class Bus {
    private val subject: PublishSubject<Any> = PublishSubject.create()

    fun sendEvent(event: Any) {
        subject.onNext(event)
    }

    fun <T : Any> listen(clazz: Class<T>): Observable<T> = subject.ofType(clazz)
}
