/*
 * Declares one suspending call that returns a set of SKU strings.
 */
package com.solrotix.commerce.core

interface PaywallSkuRepository {
    suspend fun fetchSkus(): Set<String>
}
