package com.solrotix.analytics.event.account

/**
 * Data class representing a CTA action in the account management flow ctaClick.
 * This event tracks user interactions with CTA buttons in the account blocks of
 * account management sections.
 *
 * @property action The CTA action associated with the event.
 */
data class AccountManagementCtaClickedEventData(
    val action: String,
) : AccountManagementAnalyticsEventData()
