package com.jalnovo.sdk.purchase

import com.jalnovo.sdk.service.ErrorReason

/**
 * What redeeming or restoring purchases gave: whether the access granted is only temporary (the
 * service could not confirm the purchases yet), the purchases it activated, and the reasons the
 * ones it refused were invalid.
 */
data class AccessStatus(
    val isTemporary: Boolean,
    val purchases: List<PurchaseActivation>?,
    val invalid: List<ErrorReason>?
)
