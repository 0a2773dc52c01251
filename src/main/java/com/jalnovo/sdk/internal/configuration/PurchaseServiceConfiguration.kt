package com.jalnovo.sdk.internal.configuration

import com.jalvivik.core.networking.Link
import com.squareup.moshi.JsonClass

/**
 * Configuration of the purchase service: links to redeem and restore purchases, and the retry policy for them.
 */
@JsonClass(generateAdapter = true)
data class PurchaseServiceConfiguration(
    override val client: DefaultServiceClientDefinition = DefaultServiceClientDefinition(),
    override val extras: PurchaseServiceExtras = PurchaseServiceExtras()
) : ServiceConfiguration {
    /** Link that redeems a purchase receipt. */
    val redeemPurchaseLink: Link
        get() = client.getLink("redeem", "purchase")

    /** Link that restores earlier purchases from their receipts. */
    val restorePurchaseLink: Link
        get() = client.getLink("restore", "purchase")

    companion object
}
