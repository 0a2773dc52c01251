/*
 * Models paywall analytics payloads as a closed set of data classes, one per stage: plan details,
 * screen view, purchase confirmation and purchase success. Each subclass overrides navMethod and
 * passes it to the sealed parent, so code holding any PaywallStateEventData can read navMethod
 * without checking the subtype.
 */
package com.solrotix.analytics.commerce

import com.solrotix.analytics.event.core.AnalyticsEventData

/**
 * Because the class is sealed, a when over its subtypes can be exhaustive without an else branch.
 */
sealed class PaywallStateEventData(
        open val navMethod: String?
) : AnalyticsEventData {

    data class PaywallPlanDetailsEventData(
        val name: String?,
        val paywallDetail: String?,
        val previousPage: String?,
        val paywallShown: Boolean,
        override val navMethod: String?
    ) : PaywallStateEventData(navMethod)

    data class PaywallScreenViewedEventData(
        override val navMethod: String?,
        val detail: String?,
        val name: String?,
        val type: String?,
        val products: String?,
        val togglePlanDefault: String?,
        val monthlySku: String?,
        val annualSku: String?,
        val paywallShown: Boolean,
        val sponsorShown: Boolean,
        val section: String,
        val programId: String?,
        val programName: String?,
        val programDetail: String?,
        val plan: String?,
        val accountHoldBlockType: String?
    ) : PaywallStateEventData(navMethod)

    data class PurchaseConfirmEventData(val paywallDetail: String?, override val navMethod: String?) : PaywallStateEventData(navMethod)

    /**
     * Unlike the other stages, order ID, SKU, price and type are non-null here, so a success event
     * cannot be built without them.
     */
    data class PurchaseSuccessEventData(
        val paywallDetail: String?,
        override val navMethod: String?,
        val orderId: String,
        val sku: String,
        val price: String,
        val type: String
    ) : PaywallStateEventData(navMethod)
}
