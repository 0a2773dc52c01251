package com.solrotix.analytics.event.account

/**
 * Represents a data event for the account block type analytics.
 * This is the data structure for type event.
 *
 * @property accountBlockType The type of account block associated with the event.
 */
data class AccountBlockTypeEventData(
    val accountBlockType: String,
) : AccountManagementAnalyticsEventData()
