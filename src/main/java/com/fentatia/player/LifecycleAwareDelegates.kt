package com.fentatia.player

import com.fentatia.player.delegates.ControllerDelegate

/**
 * A utility class that correctly dispatches lifecycle events to [ControllerDelegate]s.
 * The order that the delegate will be called depends on the type of event to dispatch:
 *      start, resume, back, leave hint and activity finish events will be dispatched in order;
 *      & pause, stop, and destroy events will be dispatched in reverse order.
 */
class LifecycleAwareDelegates(private val lifecycleDelegates: List<ControllerDelegate>) {

    /**
     * Start, resume, back, leave-hint and finish events go in list order, so an earlier delegate
     * sees each of them before a later one.
     */
    fun onLifecycleStart() {
        for (delegate in lifecycleDelegates) {
            delegate.onLifecycleStart()
        }
    }

    fun onLifecycleResume() {
        for (delegate in lifecycleDelegates) {
            delegate.onLifecycleResume()
        }
    }

    fun onBackPressed() {
        for (delegate in lifecycleDelegates) {
            delegate.onBackPressed()
        }
    }

    fun onUserLeaveHint() {
        for (delegate in lifecycleDelegates) {
            delegate.onUserLeaveHint()
        }
    }

    fun onActivityFinish() {
        for (delegate in lifecycleDelegates) {
            delegate.onActivityFinish()
        }
    }

    fun onLifecyclePause() {
        // Reverse order makes teardown mirror setup: the last delegate started is the first
        // paused, stopped and destroyed. asReversed walks the list backwards without copying it.
        for (delegate in lifecycleDelegates.asReversed()) {
            delegate.onLifecyclePause()
        }
    }

    fun onLifecycleStop() {
        for (delegate in lifecycleDelegates.asReversed()) {
            delegate.onLifecycleStop()
        }
    }

    fun onLifecycleDestroy() {
        for (delegate in lifecycleDelegates.asReversed()) {
            delegate.onLifecycleDestroy()
        }
    }

}
