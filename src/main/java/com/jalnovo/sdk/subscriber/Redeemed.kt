/*
 * Holds a redemption's campaign and voucher codes, which are required, and an optional redemption
 * code.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Redeemed(
        val campaignCode: String,
        val redemptionCode: String?,
        val voucherCode: String
)
