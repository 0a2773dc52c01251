/*
 * Reads paywall settings from SharedPreferences on every property access, so each read reflects
 * the values stored at that moment. Only packageServicePlatform is fixed at construction. A
 * missing key falls back to an empty string or set, to false, or to 2 for the configuration
 * version.
 */
package com.solrotix.configuration.paywall

import android.content.SharedPreferences
import com.solrotix.sharedpreferences.getStringOrEmpty
import com.solrotix.sharedpreferences.getStringSetOrEmpty

class PersistedPaywallConfigRepository(
    private val sharedPreferences: SharedPreferences,
    override val packageServicePlatform: String,
) : PaywallConfigRepository {
    override val skus: Set<String>
        get() = sharedPreferences.getStringSetOrEmpty("key_paywall_skus")

    override val flagshipEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_flagship_enabled", false)

    override val baseUrlVersion: String
        get() = sharedPreferences.getStringOrEmpty("key_paywall_version")

    /**
     * The stored template is formatted with baseUrlVersion. For example, template "host/%s" with
     * version "v3" gives "host/v3", and an empty stored template yields an empty string.
     */
    override val baseUrl: String
        get() = String
            .format(sharedPreferences.getStringOrEmpty("key_cuento_paywall_base_url"), baseUrlVersion)

    override val configurationVersion: Int
        get() = sharedPreferences.getInt("key_cuento_paywall_configuration_version", 2)

    override val allowedCurrencies: Set<String>
        get() = sharedPreferences.getStringSetOrEmpty("key_cuento_paywall_allowed_currencies")

    override val backstackEnabled: Boolean
        get() = sharedPreferences.getBoolean("key_cuento_paywall_backstack_enabled", false)
}
