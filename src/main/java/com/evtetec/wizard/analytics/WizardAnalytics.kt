/*
 * Contract for sending page reports, events and purchase reports, and for setting or resetting
 * shared analytics values.
 */
package com.evtetec.wizard.analytics

import android.content.Context

interface WizardAnalytics {
    fun sendReport(context: Context, pageName: String, contentType: String = "")
    /**
     * Each call without contextData gets its own new empty map.
     */
    fun trackEvent(context: Context, event: String, contextData: MutableMap<String, String> = mutableMapOf())
    fun sendConfirmPurchaseReport(sku: String, context: Context, price: String)
    fun sendPurchaseSuccessReport(sku: String, context: Context?, purchaseId: String?, price: String)
    fun put(key: String, value: String)
    fun putProducts(products: List<String>)
    fun resetAnalytics()
}
