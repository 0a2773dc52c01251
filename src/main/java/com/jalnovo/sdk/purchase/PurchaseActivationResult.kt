package com.jalnovo.sdk.purchase

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.service.ServiceError
import com.squareup.moshi.JsonClass

/**
 * What the purchase service answered to a receipt claim: either the purchases it activated (and
 * the receipts it found invalid), or a failure that may still have granted temporary access.
 * [needsRefresh] is true when the service asked for the access token to be refreshed, so the new
 * entitlements show in it.
 */
@Keep
sealed class PurchaseActivationResult {
    abstract val needsRefresh: Boolean

    @Keep
    @JsonClass(generateAdapter = true)
    data class PurchaseSuccessActivationResult(
        override val needsRefresh: Boolean,
        val invalid: List<ServiceError>? = null,
        val purchases: List<PurchaseActivation>? = null
    ) : PurchaseActivationResult() {
        constructor(wrapper: PurchaseSuccessActivationResultWrapper, refreshAccessToken: Boolean) :
            this(needsRefresh = refreshAccessToken, invalid = wrapper.invalid, purchases = wrapper.purchases)
    }

    @Keep
    @JsonClass(generateAdapter = true)
    data class PurchaseFailureActivationResult(
        override val needsRefresh: Boolean,
        val temporaryAccessGranted: Boolean,
        val errors: List<ServiceError>? = null
    ) : PurchaseActivationResult() {
        constructor(wrapper: PurchaseFailureActivationResultWrapper, refreshAccessToken: Boolean) :
            this(
                needsRefresh = refreshAccessToken,
                temporaryAccessGranted = wrapper.temporaryAccessGranted,
                errors = wrapper.errors
            )
    }

    /** The body of a 200 answer. */
    @Keep
    @JsonClass(generateAdapter = true)
    data class PurchaseSuccessActivationResultWrapper(
        val invalid: List<ServiceError>?,
        val purchases: List<PurchaseActivation>?
    )

    /** The body of a 202 answer. */
    @Keep
    @JsonClass(generateAdapter = true)
    data class PurchaseFailureActivationResultWrapper(
        val temporaryAccessGranted: Boolean,
        val errors: List<ServiceError>? = null
    )
}
