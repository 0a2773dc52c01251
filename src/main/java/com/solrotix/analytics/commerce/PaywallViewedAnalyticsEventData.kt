/*
 * Carries only the SKU of a viewed paywall as an analytics event payload.
 */
package com.solrotix.analytics.commerce

import com.solrotix.analytics.event.core.AnalyticsEventData

data class PaywallViewedAnalyticsEventData(val sku: String) : AnalyticsEventData
