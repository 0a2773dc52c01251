package com.solrotix.schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Android implementation for providing constant hooks for [Scheduler]'s used in Android.
 *
 * [io] returns [Schedulers.io] (Threadpool for IO tasks)
 * [computation] returns [Schedulers.computation] (Threadpool for expensive computations)
 * [mainThread] returns [AndroidSchedulers.mainThread] (UI thread)
 */
class AndroidAppSchedulers : SchedulerProvider {
    override fun io(): Scheduler = Schedulers.io()
    override fun computation(): Scheduler = Schedulers.computation()
    /**
     * Work scheduled here runs on the Android UI thread, so keep it short to avoid stalling the
     * interface.
     */
    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
