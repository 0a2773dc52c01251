/*
 * Carries optional paywall context values that PaywallInsights records as attributes.
 */
package com.solrotix.insights.commerce

data class PaywallContextMetadata(
    val entitlement: String?,
    val airingId: String?,
    val packages: String?
)
