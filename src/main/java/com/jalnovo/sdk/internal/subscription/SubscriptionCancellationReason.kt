/*
 * Models a cancellation reason as an open set: five known wire strings map to singleton objects,
 * and any other string is kept in Other. valueOf and toString in the companion convert between the
 * two forms, and the reason adapter calls them.
 */
package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep

@Keep
sealed class SubscriptionCancellationReason {
    object VoluntaryCancel : SubscriptionCancellationReason()
    object InvoluntaryCancel : SubscriptionCancellationReason()
    object UnknownCancel : SubscriptionCancellationReason()
    object AbuseRevocation : SubscriptionCancellationReason()
    object PlanSwitched : SubscriptionCancellationReason()
    class Other(val reason: String? = null) : SubscriptionCancellationReason()

    companion object {
        private const val REASON_VOLUNTARY_CANCEL = "VOLUNTARY_CANCEL"
        private const val REASON_INVOLUNTARY_CANCEL = "INVOLUNTARY_CANCEL"
        private const val REASON_UNKNOWN_CANCEL = "UNKNOWN_CANCEL"
        private const val REASON_ABUSE_REVOCATION = "ABUSE_REVOCATION"
        private const val REASON_PLAN_SWITCHED = "PLAN_SWITCHED"

        /**
         * Matching is exact and case-sensitive, so "voluntary_cancel" becomes
         * Other("voluntary_cancel"), not VoluntaryCancel.
         */
        fun valueOf(type: String) = when (type) {
            REASON_VOLUNTARY_CANCEL -> VoluntaryCancel
            REASON_INVOLUNTARY_CANCEL -> InvoluntaryCancel
            REASON_UNKNOWN_CANCEL -> UnknownCancel
            REASON_ABUSE_REVOCATION -> AbuseRevocation
            REASON_PLAN_SWITCHED -> PlanSwitched
            else -> Other(type)
        }

        /**
         * An Other with a null reason is written as an empty string, which valueOf reads back as
         * Other("").
         */
        fun toString(type: SubscriptionCancellationReason) = when (type) {
            is VoluntaryCancel -> REASON_VOLUNTARY_CANCEL
            is InvoluntaryCancel -> REASON_INVOLUNTARY_CANCEL
            is UnknownCancel -> REASON_UNKNOWN_CANCEL
            is AbuseRevocation -> REASON_ABUSE_REVOCATION
            is PlanSwitched -> REASON_PLAN_SWITCHED
            is Other -> type.reason ?: ""
        }
    }
}
