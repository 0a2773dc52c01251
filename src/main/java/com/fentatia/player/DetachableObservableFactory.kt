/*
 * Wraps Rx streams to deliver on the Android main thread and end when the shared subject emits.
 * detach() fires and replaces that subject, so only streams prepared afterwards follow the new
 * one.
 */
package com.fentatia.player

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class DetachableObservableFactory(private var detachedSubject: PublishSubject<Any> = PublishSubject.create<Any>()) {

    fun<T> prepareObservable(observable: Observable<T>): Observable<T> {
        return observable.observeOn(AndroidSchedulers.mainThread()).takeUntil(detachedSubject)
    }

    fun<T> prepareFlowable(flowable: Flowable<T>):Flowable<T>{
        // takeUntil needs only the first signal, so no buffering strategy is applied.
        return flowable.observeOn(AndroidSchedulers.mainThread()).takeUntil(detachedSubject.toFlowable(BackpressureStrategy.MISSING))
    }

    // Ends all prepared streams and starts a fresh subject for later ones.
    fun detach() {
        detachedSubject.onNext(PlayerEvents.VOID)
        detachedSubject.onComplete()
        detachedSubject = PublishSubject.create()
    }

    /**
     * After detach() this returns a new instance, so references held from before never see later
     * detaches.
     */
    fun onDetached(): PublishSubject<Any> {
        return detachedSubject
    }
}
