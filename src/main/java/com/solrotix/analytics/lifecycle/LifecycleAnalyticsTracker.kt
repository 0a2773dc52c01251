package com.solrotix.analytics.lifecycle

/**
 * Implemented by trackers that react to activity lifecycle changes.
 */
public interface LifecycleAnalyticsTracker {
    /**
     * Called with an [ActivityLifecycleEvent] of an activity.
     */
    public fun trackActivityLifecycleEvent(activityLifecycleEvent: ActivityLifecycleEvent)
}
