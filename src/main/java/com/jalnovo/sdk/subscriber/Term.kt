/*
 * Holds the dates of one subscription term, any of which may be absent, plus a nullable free-trial
 * flag.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@Keep
@JsonClass(generateAdapter = true)
data class Term constructor(
    val purchaseDate: DateTime?,
    val startDate: DateTime?,
    val expiryDate: DateTime?,
    val nextRenewalDate: DateTime?,
    val pausedDate: DateTime?,
    val churnedDate: DateTime?,
    val isFreeTrial: Boolean?
)
