package com.solrotix.analytics.broker

import com.solrotix.analytics.event.core.AnalyticsEventData
import com.solrotix.analytics.lifecycle.ActivityLifecycleEvent

/**
 * Messages handled by the analytics broker.
 */
internal sealed interface Message {
    data class AnalyticsMessage(val analyticsEventData: AnalyticsEventData) : Message
    data class LifecycleMessage(val lifecycleEvent: ActivityLifecycleEvent) : Message

    /**
     * Message to shut down the broker.
     */
    object Shutdown : Message
}
