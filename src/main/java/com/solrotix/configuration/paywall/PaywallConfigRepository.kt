/*
 * Declares the paywall settings that callers read: URLs, versions, platform, SKUs, currencies and
 * feature toggles.
 */
package com.solrotix.configuration.paywall

interface PaywallConfigRepository {
    val baseUrl: String
    val baseUrlVersion: String
    val configurationVersion: Int
    val packageServicePlatform: String
    val skus: Set<String>
    val flagshipEnabled: Boolean
    val allowedCurrencies: Set<String>
    val backstackEnabled: Boolean
}
