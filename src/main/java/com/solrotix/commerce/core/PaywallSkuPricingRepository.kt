package com.solrotix.commerce.core

import com.jalvivik.iap.IapProduct

interface PaywallSkuPricingRepository {
    /**
     * Results arrive through the callbacks rather than a return value; onError gets the failure
     * message.
     */
    suspend fun getSkuPricing(
        skus: Set<String>,
        onProductsRetrieved: (Map<String, IapProduct>) -> Unit,
        onError: (String) -> Unit
    )
}
