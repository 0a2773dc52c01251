/*
 * Sealed set of failure reports handed to an AnalyticsBrokerObserver, each holding the payload
 * that failed and, usually, its cause. The two nested interfaces only group names: their data
 * classes implement AnalyticsBrokerObserverEvent directly, not the grouping interface, so an
 * exhaustive when must match the data classes themselves.
 */
package com.solrotix.analytics.broker.observer

import com.solrotix.analytics.core.AnalyticsTrackingData
import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.analytics.lifecycle.ActivityLifecycleEvent

sealed interface AnalyticsBrokerObserverEvent {

    sealed interface MessageSendFailed {
        data class EventMessage(val analyticsEventData: AnalyticsEventData, val throwable: Throwable) : AnalyticsBrokerObserverEvent
        data class ShutdownMessage(val throwable: Throwable) : AnalyticsBrokerObserverEvent
        data class LifecycleMessage(val activityLifecycleEvent: ActivityLifecycleEvent, val throwable: Throwable) : AnalyticsBrokerObserverEvent
    }

    /**
     * Channel and closed-channel failures may carry a null cause, so handlers must not assume a
     * Throwable; only GenericFailure in this group requires one.
     */
    sealed interface EventSendFailed {
        data class ChannelFailure(val analyticsEventData: AnalyticsEventData, val throwable: Throwable?) : AnalyticsBrokerObserverEvent
        data class ClosedChannel(val analyticsEventData: AnalyticsEventData, val throwable: Throwable?) : AnalyticsBrokerObserverEvent
        data class GenericFailure(val analyticsEventData: AnalyticsEventData, val throwable: Throwable) : AnalyticsBrokerObserverEvent
    }

    /**
     * The cause is nullable here too, unlike the two tracking failures below.
     */
    data class LifecycleEventSendFailed(val activityLifecycleEvent: ActivityLifecycleEvent, val throwable: Throwable?) : AnalyticsBrokerObserverEvent

    data class EventTrackingFailed(val event: AnalyticsTrackingData, val throwable: Throwable) : AnalyticsBrokerObserverEvent

    data class LifecycleEventTrackingFailed(val event: ActivityLifecycleEvent, val throwable: Throwable) : AnalyticsBrokerObserverEvent
}
