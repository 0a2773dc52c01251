/*
 * Moshi-serialized offer holding an optional campaign code and an optional voucher code.
 */
package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubscriptionOffer(val campaignCode: String?, val voucherCode: String?)
