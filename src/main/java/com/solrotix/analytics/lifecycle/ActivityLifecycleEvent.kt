package com.solrotix.analytics.lifecycle

/**
 * Events triggered during the lifecycle of an activity.
 */
public enum class ActivityLifecycleEvent {
    /**
     * Constants follow the order of the activity lifecycle callbacks.
     */
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
