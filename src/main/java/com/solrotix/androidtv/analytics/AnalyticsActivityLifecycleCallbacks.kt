/*
 * Forwards each activity's lifecycle callbacks, from created through destroyed, to a
 * LifecycleAnalyticsTracker as the matching ActivityLifecycleEvent. Neither the activity nor any
 * bundle is passed on, so the tracker learns only which stage occurred, not which activity it was.
 */
package com.solrotix.androidtv.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.solrotix.analytics.lifecycle.ActivityLifecycleEvent
import com.solrotix.analytics.lifecycle.LifecycleAnalyticsTracker

class AnalyticsActivityLifecycleCallbacks(
    private val lifecycleAnalyticsTracker: LifecycleAnalyticsTracker
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        lifecycleAnalyticsTracker.trackActivityLifecycleEvent(ActivityLifecycleEvent.CREATED)
    }

    override fun onActivityStarted(activity: Activity) {
        lifecycleAnalyticsTracker.trackActivityLifecycleEvent(ActivityLifecycleEvent.STARTED)
    }

    override fun onActivityResumed(activity: Activity) {
        lifecycleAnalyticsTracker.trackActivityLifecycleEvent(ActivityLifecycleEvent.RESUMED)
    }

    override fun onActivityPaused(activity: Activity) {
        lifecycleAnalyticsTracker.trackActivityLifecycleEvent(ActivityLifecycleEvent.PAUSED)
    }

    override fun onActivityStopped(activity: Activity) {
        lifecycleAnalyticsTracker.trackActivityLifecycleEvent(ActivityLifecycleEvent.STOPPED)
    }

    override fun onActivityDestroyed(activity: Activity) {
        lifecycleAnalyticsTracker.trackActivityLifecycleEvent(ActivityLifecycleEvent.DESTROYED)
    }

    /**
     * Saving instance state has no matching event, so nothing is tracked here.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }
}
