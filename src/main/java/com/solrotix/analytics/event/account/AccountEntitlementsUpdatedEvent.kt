package com.solrotix.analytics.event.account

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * An event object indicating that account entitlements have been updated.
 */
object AccountEntitlementsUpdatedEvent : AnalyticsEventData
