/*
 * Defines the payload types for paywall, purchase, restore and get-started analytics events, all
 * under one sealed base that implements AnalyticsEventData. Every subtype is an immutable data
 * class that takes navMethod, overrides it, and passes the same value to the base constructor, so
 * code holding only the base type can still read it.
 */
package com.solrotix.analytics.commerce

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Because the class is sealed and every subtype is nested here, a `when` over this type can be
 * exhaustive without an `else` branch, and adding a subtype makes such exhaustive `when`
 * expressions fail to compile until they handle it.
 */
sealed class PaywallActionEventData(open val navMethod: String?) : AnalyticsEventData {

    /**
     * navMethod is a primary-constructor property of each data class, so it counts toward equals,
     * hashCode and copy along with the other fields.
     */
    data class ProductCardPurchaseButtonEventData(
        val paywallDetail: String?,
        override val navMethod: String?,
        val products: String?,
        val paywallType: String?
    ) : PaywallActionEventData(navMethod)

    /**
     * Carries the same fields as MultiPlanPurchaseButtonEventData plus the non-null isBundle flag.
     */
    data class CardPurchaseButtonEventData(
        val paywallDetail: String?,
        val isAnnualPlan: Boolean,
        val isBundle: Boolean,
        override val navMethod: String?,
        val products: String?,
        val paywallType: String?,
    ) : PaywallActionEventData(navMethod)

    data class MultiPlanPurchaseButtonEventData(
        val paywallDetail: String?,
        val isAnnualPlan: Boolean,
        override val navMethod: String?,
        val products: String?,
        val paywallType: String?,
    ) : PaywallActionEventData(navMethod)

    data class MultiPlanPurchaseAttemptEventData(
        val actionName: String?,
        val productName: String?,
        val sectionName: String?,
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    /**
     * isAnnualPlan and isMonthlyPlan are separate flags, and nothing here stops both from being
     * true or both false.
     */
    data class CuentoPurchaseAttemptEventData(
        val paywallDetail: String?,
        override val navMethod: String?,
        val products: String?,
        val buyLocation: String?,
        val isAnnualPlan: Boolean,
        val isMonthlyPlan: Boolean,
    ) : PaywallActionEventData(navMethod)

    data class CuentoRestorePurchaseEventData(
        val paywallDetail: String?,
        val paywallType: String?,
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    data class SwitchPlanEventData(
        val isAnnual: Boolean,
        override val navMethod: String?,
        val paywallType: String?
    ) : PaywallActionEventData(navMethod)

    data class PaywallLoginEventData(
        val paywallDetail: String?,
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    /**
     * Data classes that hold only navMethod compare equal when navMethod matches, but instances of
     * two different subtypes are never equal, even when both have the same navMethod.
     */
    data class GetStartedBrowseEventData(
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    data class GetStartedFaqEventData(
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    data class GetStartedOneIdLoginEventData(
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    data class GetStartedProviderLoginEventData(
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    data class RefreshAccountHoldAttemptData(
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    /**
     * success is a non-null Boolean, so every instance must record an outcome.
     */
    data class PaymentStatusEventData(
        val success: Boolean,
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    data class PurchaseErrorEventData(
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    data class PurchaseRestoreAttemptEventData(
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    data class PurchaseRestoreSuccessEventData(
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    data class ViewPlanDetailsEventData(
        val paywallDetail: String?,
        val paywallType: String?,
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

    data class PurchaseAttemptEventData(
        val trackingString: String?,
        val productName: String?,
        override val navMethod: String?,
    ) : PaywallActionEventData(navMethod)

}
