/*
 * Broadcasts throwables through one process-wide RxJava PublishSubject, whose subscribers get only
 * errors dispatched after they subscribe.
 */
package com.jalnovo.sdk.error

import io.reactivex.subjects.PublishSubject

class ErrorDispatcher {

    companion object {
        val errorSubject: PublishSubject<Throwable> = PublishSubject.create()
        fun dispatchError(t: Throwable) {
            errorSubject.onNext(t)
        }
    }
}
