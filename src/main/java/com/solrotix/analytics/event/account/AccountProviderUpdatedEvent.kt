package com.solrotix.analytics.event.account

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Event indicating that the account provider has been updated.
 */
object AccountProviderUpdatedEvent : AnalyticsEventData
