/*
 * Holds Up Next state in RxJava subjects. Each setter pushes a value in through a logging helper,
 * and each on-method hands the matching subject to the detachable observable factory for
 * subscribers. Remaining time, visibility and schedule use BehaviorSubjects, so a late subscriber
 * first receives the latest value. Play-next requests use a PublishSubject, so only subscribers
 * present at that moment see them.
 */
package com.fentatia.player.upnext

import com.fentatia.player.DetachableObservableFactory
import com.fentatia.player.PlayerEvents
import com.fentatia.player.event.Schedule
import com.fentatia.player.onNextLogged
import com.fentatia.player.onNextLoggedFine
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Extension to [PlayerEvents] to provide events related to Up Next.
 */
class UpNextTimeEvents(private val detachableObservableFactory: DetachableObservableFactory) {

    private val timeRemainingSubject = BehaviorSubject.create<Long>()
    private val visibilitySubject = BehaviorSubject.create<Boolean>()
    private val upNextScheduleBehaviorSubject = BehaviorSubject.create<Schedule>()

    /**
     * The value is not checked, so zero or negative times reach subscribers unchanged.
     */
    fun timeRemaining(timeRemaining: Long) {
        timeRemainingSubject.onNextLoggedFine("UpNext timeRemaining", timeRemaining)
    }

    fun onTimeRemaining() = detachableObservableFactory.prepareObservable(timeRemainingSubject)

    fun setVisibility(visible: Boolean) {
        visibilitySubject.onNextLogged("UpNext visibility", visible)
    }

    fun onVisibility() = detachableObservableFactory.prepareObservable(visibilitySubject)

    fun upNextSchedule(schedule: Schedule) {
        upNextScheduleBehaviorSubject.onNextLogged("upNextScheduleBehavior", schedule)
    }

    fun onUpNextSchedule() = detachableObservableFactory.prepareObservable(upNextScheduleBehaviorSubject)

    private val playNextRequestedSubject = PublishSubject.create<Any>()

    fun playNextRequested() {
        // The request carries no data; PlayerEvents.VOID is emitted only to signal that it
        // happened.
        playNextRequestedSubject.onNextLogged("playNextRequested", PlayerEvents.VOID)
    }

    fun onPlayNextRequested() = detachableObservableFactory.prepareObservable(playNextRequestedSubject)
}
