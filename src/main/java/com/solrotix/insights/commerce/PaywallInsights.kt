/*
 * Records the paywall workflow. Each method stores its inputs as attributes and then adds a
 * breadcrumb, so the values are in place before the step is logged. Ordinary steps log verbose
 * breadcrumbs, a failed product query logs an error breadcrumb, and configuration or package
 * failures end the signpost as failed. startPaywall does not start the signpost itself; that goes
 * through the inherited start().
 */
package com.solrotix.insights.commerce

import com.solrotix.insights.Breadcrumb
import com.solrotix.insights.InsightsManager
import com.solrotix.insights.SignpostError
import com.solrotix.insights.SignpostWrapper
import com.solrotix.insights.Workflow

class PaywallInsights(insightsManager: InsightsManager) : SignpostWrapper(insightsManager) {
    override val workFlow: Workflow = Workflow.PAYWALL

    /**
     * A null data still writes all three context attributes, each as an empty string.
     */
    fun startPaywall(data: PaywallContextMetadata?) {
        this.addContextMetadata(data)
        breadcrumbVerbose(Breadcrumb.PAYWALL_LAUNCHED)
    }

    fun defaultJsonConfig(defaultConfig: String?) {
        this.putAttribute("Default Configuration Json", defaultConfig)
        this.breadcrumbVerbose(Breadcrumb.PAYWALL_DEFAULT_CONFIGURATION_JSON)
    }

    fun mutationJsonConfig(mutationConfig: String?) {
        this.putAttribute("Mutation Json", mutationConfig)
        this.breadcrumbVerbose(Breadcrumb.PAYWALL_MUTATION_JSON)
    }

    fun clickedButton(buttonId: String?, buttonAction: String?) {
        this.putAttribute("Button ID", buttonId)
        this.putAttribute("Button Action", buttonAction)
        this.breadcrumbVerbose(Breadcrumb.PAYWALL_BUTTON_CLICKED)
    }

    fun clickedItem(itemId: String?, itemType: String?) {
        this.putAttribute("Item ID", itemId)
        this.putAttribute("Item Type", itemType)
        this.breadcrumbVerbose(Breadcrumb.PAYWALL_ITEM_CLICKED)
    }

    fun marketConnected() {
        breadcrumbVerbose(Breadcrumb.PAYWALL_MARKET_CONNECTED)
    }

    fun productsReceived(products: String?) {
        this.putAttribute("Products", products)
        breadcrumbVerbose(Breadcrumb.PAYWALL_PRODUCTS_RETRIEVED)
    }

    /**
     * The query result is written twice, as an attribute and as the breadcrumb message; a null
     * result becomes "" in both.
     */
    fun productQueryFailed(queryResult: String?) {
        putAttribute("IAP Result", queryResult)
        breadcrumbError(Breadcrumb.PAYWALL_QUERY_PRODUCTS_FAILED, queryResult?: "")
    }

    fun entitlementsChanged(newEntitlements: String?) {
        this.putAttribute("Changed Entitlements", newEntitlements)
        breadcrumbVerbose(Breadcrumb.PAYWALL_ENTITLEMENTS_CHANGED)
    }

    /**
     * Ends the signpost. The ?: "" keeps the argument a String, so the message overload of
     * failedStop is chosen.
     */
    fun paywallConfigurationFailed(errorMessage: String?) {
        failedStop(SignpostError.PAYWALL_CONFIGURATION_ERROR, errorMessage?:"")
    }

    fun paywallPackageFailure(errorMessage: String?) {
        failedStop(SignpostError.PAYWALL_PACKAGE_ERROR, errorMessage?:"")
    }

    private fun addContextMetadata(data: PaywallContextMetadata?) {
        putAttributes(
            "Entitlement Context" to data?.entitlement,
            "Airing ID Context" to data?.airingId,
            "Packages Context" to data?.packages
        )
    }
}
