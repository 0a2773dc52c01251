package com.solrotix.analytics.event.account

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Represents an event indicating that an A/B test within the account management has been updated.
 *
 * @property state The updated state of the A/B test, or null if the state is unknown.
 */
data class AccountAbTestUpdatedEvent(
    val state: String?,
) : AnalyticsEventData
