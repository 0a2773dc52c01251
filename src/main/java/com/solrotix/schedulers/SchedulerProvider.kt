/*
 * Supplies the RxJava schedulers for IO, computation and main-thread work.
 */
package com.solrotix.schedulers

import io.reactivex.Scheduler

interface SchedulerProvider {

    fun io() : Scheduler
    fun computation() : Scheduler
    fun mainThread() : Scheduler
}
