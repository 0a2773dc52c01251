/*
 * Turns each failure event reported by the analytics broker into one handled-exception record.
 * eventOccurred maps the event's subtype to an AnalyticsErrorData that holds a type label, a
 * string form of the failed payload and the throwable. It then passes that throwable, plus two
 * attributes, to newRelicUtils.recordHandledException. Nothing is kept between calls apart from
 * the injected newRelicUtils.
 */
package com.solrotix.androidtv.analytics

import com.solrotix.analytics.broker.observer.AnalyticsBrokerObserver
import com.solrotix.analytics.broker.observer.AnalyticsBrokerObserverEvent
import com.solrotix.newrelic.NewRelicUtils

/**
 * Observes failed [AnalyticsBrokerObserverEvent] types and records them as handled exceptions.
 *
 * @param newRelicUtils Responsible for tracking handled exceptions.
 */
class AppAnalyticsBrokerObserver(private val newRelicUtils: NewRelicUtils) : AnalyticsBrokerObserver {
    override fun eventOccurred(analyticsBrokerObserverEvent: AnalyticsBrokerObserverEvent) {

        // This when is used as a value and has no else branch, so it must cover every event
        // subtype. A new subtype will not compile until it gets a branch here. Each label repeats
        // the subtype's nested name, for example "EventSendFailed.ClosedChannel".
        val analyticsErrorData = when (analyticsBrokerObserverEvent) {
            is AnalyticsBrokerObserverEvent.MessageSendFailed.EventMessage -> {
                AnalyticsErrorData(
                    "MessageSendFailed.EventMessage",
                    analyticsBrokerObserverEvent.analyticsEventData.toString(),
                    analyticsBrokerObserverEvent.throwable
                )
            }
            is AnalyticsBrokerObserverEvent.MessageSendFailed.LifecycleMessage -> {
                // Lifecycle failures report the activityLifecycleEvent's toString as their event
                // data, not analytics event data.
                AnalyticsErrorData(
                    "MessageSendFailed.LifecycleMessage",
                    analyticsBrokerObserverEvent.activityLifecycleEvent.toString(),
                    analyticsBrokerObserverEvent.throwable
                )
            }
            is AnalyticsBrokerObserverEvent.MessageSendFailed.ShutdownMessage -> {
                // A shutdown failure carries no payload, so the fixed text "Shutdown" fills the
                // event-data slot.
                AnalyticsErrorData(
                    "MessageSendFailed.ShutdownMessage",
                    "Shutdown",
                    analyticsBrokerObserverEvent.throwable
                )
            }
            is AnalyticsBrokerObserverEvent.EventSendFailed.ChannelFailure -> {
                AnalyticsErrorData(
                    "EventSendFailed.ChannelFailure",
                    analyticsBrokerObserverEvent.analyticsEventData.toString(),
                    analyticsBrokerObserverEvent.throwable
                )
            }
            is AnalyticsBrokerObserverEvent.EventSendFailed.ClosedChannel -> {
                AnalyticsErrorData(
                    "EventSendFailed.ClosedChannel",
                    analyticsBrokerObserverEvent.analyticsEventData.toString(),
                    analyticsBrokerObserverEvent.throwable
                )
            }
            is AnalyticsBrokerObserverEvent.EventSendFailed.GenericFailure -> {
                AnalyticsErrorData(
                    "EventSendFailed.GenericFailure",
                    analyticsBrokerObserverEvent.analyticsEventData.toString(),
                    analyticsBrokerObserverEvent.throwable
                )
            }
            is AnalyticsBrokerObserverEvent.EventTrackingFailed -> {
                // The tracking-failure branches read the subtype's event property instead of
                // analyticsEventData.
                AnalyticsErrorData(
                    "EventTrackingFailed",
                    analyticsBrokerObserverEvent.event.toString(),
                    analyticsBrokerObserverEvent.throwable
                )
            }
            is AnalyticsBrokerObserverEvent.LifecycleEventSendFailed -> {
                AnalyticsErrorData(
                    "LifecycleEventSendFailed",
                    analyticsBrokerObserverEvent.activityLifecycleEvent.toString(),
                    analyticsBrokerObserverEvent.throwable
                )
            }
            is AnalyticsBrokerObserverEvent.LifecycleEventTrackingFailed -> {
                AnalyticsErrorData(
                    "LifecycleEventTrackingFailed",
                    analyticsBrokerObserverEvent.event.toString(),
                    analyticsBrokerObserverEvent.throwable
                )
            }
        }

        // Exactly one handled exception is recorded per call. The payload and label go in as
        // attributes beside the throwable.
        newRelicUtils.recordHandledException(
            analyticsErrorData.throwable,
            mapOf(
                ANALYTICS_ERROR_EVENT_DATA_KEY to analyticsErrorData.eventData,
                ANALYTICS_ERROR_TYPE_KEY to analyticsErrorData.type
            )
        )
    }

    /**
     * These keys name the attributes in every recorded exception. Renaming them changes the
     * attribute names that appear in each new record.
     */
    private companion object {
        private const val ANALYTICS_ERROR_EVENT_DATA_KEY = "analyticsErrorEventData"
        private const val ANALYTICS_ERROR_TYPE_KEY = "analyticsErrorType"
    }
}
