package com.solrotix.settings.ui.accountmanagement.core

import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.account.AccountBlockTypeEventData
import com.solrotix.analytics.event.account.AccountManagementCtaClickedEventData
import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Implements AnalyticsEventTracker by forwarding every event to the injected tracker, so the
 * helpers below just build event data and call trackEvent.
 */
class AccountManagementAnalytics(
    private val eventTracker: AnalyticsEventTracker,
):
    AnalyticsEventTracker {

    /**
     * Tracks a click on an Account Management call to action.
     */
    fun trackCtaClicked(action: String) {
        trackEvent(AccountManagementCtaClickedEventData(action))
    }

    /**
     * Tracks the account block type shown on the Account Management screen.
     */
    fun trackAccountBlockTypeEvent(accountBlockType: String) {
        trackEvent(AccountBlockTypeEventData(accountBlockType = accountBlockType))
    }

    override fun trackEvent(analyticsEventData: AnalyticsEventData) {
        eventTracker.trackEvent(analyticsEventData)
    }
}
