/*
 * Runs submitted actions one at a time, in submission order, on a single background scheduler. The
 * subscription is created in init and held for the object's lifetime.
 */
package com.solrotix.insights.core.recorder

import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class EventQueue {

    private var disposable : Disposable
    private val queue: Subject<() -> Unit> = PublishSubject.create<() -> Unit>().toSerialized()

    init {
        disposable = queue
            .serialize()
            .toFlowable(BackpressureStrategy.BUFFER)
            .observeOn(Schedulers.single())
            .subscribe(
                {
                    // Exceptions thrown by an action are swallowed here, so the stream stays alive
                    // and later actions still run.
                    runCatching {
                        it()
                    }
                },
                {
                    println("$TAG, ${it.message}")
                }
            )
    }

    fun processEvent(action: () -> Unit) {
        queue.onNext(action)
    }

    companion object {
        private const val TAG = "EventQueue"
    }
}
