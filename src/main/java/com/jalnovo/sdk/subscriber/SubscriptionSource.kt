/*
 * Data holder for a subscription's origin: three required strings plus an optional subtype.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubscriptionSource(
    val sourceType: String,
    val sourceProvider: String,
    val sourceRef: String,
    val subType: SourceSubType?,
)
