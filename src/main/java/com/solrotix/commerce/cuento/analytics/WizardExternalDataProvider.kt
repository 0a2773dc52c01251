/*
 * Declares the previous page and a per-SKU grace-period check.
 */
package com.solrotix.commerce.cuento.analytics

interface WizardExternalDataProvider {
    val previousPage: String
    fun inGracePeriod(sku: String, gracePeriodSeconds: Long): Boolean
}
