/*
 * Holds the values that SubmitOrderInputJsonAdapter reads and writes as one JSON object.
 * paymentMethodId, lineItems and orderCampaigns are non-null, and every other property is
 * nullable.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubmitOrderInput(
    val paymentMethodId: String,
    val cardSecurityCode: String?,
    val strongCustomerAuth: StrongCustomerAuthInput?,
    val affiliateTracking: AffiliateTrackingInput?,
    val lineItems: List<SubmitOrderLineItemInput>,
    val orderCampaigns: List<OrderCampaignInput>,
    val metadata: MetadataInput?,
    val offerId: String?,
    val purchaseContext: PurchaseContextInput?
)
