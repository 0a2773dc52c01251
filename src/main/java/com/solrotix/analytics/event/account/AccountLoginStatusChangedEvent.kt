package com.solrotix.analytics.event.account

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Event triggered when the account login status changes.
 */
object AccountLoginStatusChangedEvent : AnalyticsEventData
