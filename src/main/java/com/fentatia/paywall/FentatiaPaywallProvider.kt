/*
 * Supplies the Amazon Dagger component to the base provider. Its Builder creates a provider,
 * applies the optional currency whitelist, and connects it to either an Activity or a headless
 * Context.
 */
package com.fentatia.paywall

import android.app.Activity
import android.content.Context
import com.fentatia.paywall.dagger.DaggerAmazonPaywallComponent
import com.fentatia.paywall.dagger.PaywallComponent
import com.fentatia.paywall.dagger.PaywallModule
import com.solrotix.dss.core.session.JalviVikSession

/**
 * Provides access to paywall connection status, product details, and purchasing and restoring
 * actions.
 */
class FentatiaPaywallProvider(bamSdkSession: JalviVikSession) : AbstractPaywallProvider(bamSdkSession) {
    override fun getComponent(activity: Activity, jalviVikSession: JalviVikSession): PaywallComponent {
        // A new component is built on each call, with a PaywallModule over this activity and
        // session.
        return DaggerAmazonPaywallComponent.builder()
                .paywallModule(PaywallModule(activity, jalviVikSession))
                .build()
    }


    class Builder(var jalviVikSession: JalviVikSession) {
        var currencyWhitelist: Set<String>? = null

        fun with(currencyWhitelist: Set<String>?): Builder {
            this.currencyWhitelist = currencyWhitelist
            return this
        }

        fun connect(activity: Activity): FentatiaPaywallProvider {
            val fentatiaPaywallProvider = FentatiaPaywallProvider(jalviVikSession)
            // Must come before connectToPaywall, because initPaywall reads the whitelist while
            // building the service.
            fentatiaPaywallProvider.setCurrencyWhitelist(currencyWhitelist)
            fentatiaPaywallProvider.connectToPaywall(activity)
            return fentatiaPaywallProvider
        }

        fun connectHeadless(context: Context): FentatiaPaywallProvider {
            // The whitelist is not applied on this path; it only matters when a PaywallService is
            // built.
            return FentatiaPaywallProvider(jalviVikSession).also { it.connectHeadless(context) }
        }
    }

}
