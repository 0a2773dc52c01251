/*
 * Carries required campaign and voucher codes plus an optional redemption code.
 */
package com.jalnovo.sdk.orchestration.disney

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OrderCampaignInput(
    val campaignCode: String,
    val voucherCode: String,
    val redemptionCode: String?,
)
