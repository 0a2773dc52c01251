package com.jalnovo.sdk.purchase

import androidx.annotation.Keep

/**
 * One purchase the service activated (or tried to): the store's purchase token, the product key
 * (the store's SKU) and the activation state.
 */
@Keep
data class PurchaseActivation(
    val purchaseToken: String?,
    val productKey: String,
    val status: ActivationStatus
)
