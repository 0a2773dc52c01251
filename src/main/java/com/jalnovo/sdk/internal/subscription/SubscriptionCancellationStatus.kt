/*
 * Models a cancellation status as an open set: GRACE and BILLING_HOLD map to singletons, any other
 * string is kept in Other, and the companion converts both ways.
 */
package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep

@Keep
sealed class SubscriptionCancellationStatus {
    object Grace : SubscriptionCancellationStatus()
    object BillingHold : SubscriptionCancellationStatus()
    class Other(val status: String? = null) : SubscriptionCancellationStatus()

    companion object {
        private const val STATUS_GRACE = "GRACE"
        private const val STATUS_BILLING_HOLD = "BILLING_HOLD"

        fun valueOf(status: String) = when (status) {
            STATUS_GRACE -> Grace
            STATUS_BILLING_HOLD -> BillingHold
            else -> Other(status)
        }

        /**
         * A null status in Other is written as an empty string.
         */
        fun toString(type: SubscriptionCancellationStatus) = when (type) {
            is Grace -> STATUS_GRACE
            is BillingHold -> STATUS_BILLING_HOLD
            is Other -> type.status ?: ""
        }
    }
}
