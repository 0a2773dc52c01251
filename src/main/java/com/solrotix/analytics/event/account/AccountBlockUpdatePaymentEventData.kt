package com.solrotix.analytics.event.account

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Represents the data payload for an event where a payment block update action occurs.
 *
 * @property productName The name of the product associated with the payment.
 * @property navMethod The navigation method used to trigger the action.
 * @property wasSuccessful Whether the payment was processed successfully.
 */
data class AccountBlockUpdatePaymentEventData(
    val productName: String?,
    val navMethod: String?,
    val wasSuccessful: Boolean
) : AnalyticsEventData
