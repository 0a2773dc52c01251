package com.solrotix.analytics.event.account

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Sealed class representing the different types of account management analytics event data.
 */
sealed class AccountManagementAnalyticsEventData : AnalyticsEventData
