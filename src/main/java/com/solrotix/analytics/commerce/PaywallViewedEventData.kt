/*
 * Holds the fields recorded when a paywall is shown, passed on as AnalyticsEventData. The first
 * four must be supplied, and the rest default to null or false when left out.
 */
package com.solrotix.analytics.commerce

import com.solrotix.analytics.event.core.AnalyticsEventData

data class PaywallViewedEventData(
    val navMethod: String?,
    val paywallVisitCount: String,
    val productName: String?,
    val isSponsored: Boolean?,
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val togglePlanDefault: String? = null,
    val isBundle: Boolean = false,
    val isStepOne: Boolean = false,
    val isEvent: Boolean = false,
    val isIAP: Boolean? = null,
    val togglePaywallEnabled: Boolean? = null,
    val paywallDetail: String? = null,
) : AnalyticsEventData
