/*
 * Bundles an ads subscription type and an asset insertion strategy, which default to
 * NO_ADS_REQUIRED and NONE, with optional nested AdSessionQos and GetPodsQos records for Moshi
 * serialization.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep

import com.jalnovo.sdk.media.AssetInsertionStrategy
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class AdsQos @JvmOverloads constructor(
    val subscriptionType: AdsSubscriptionType = AdsSubscriptionType.NO_ADS_REQUIRED,
    val assetInsertionStrategy: AssetInsertionStrategy = AssetInsertionStrategy.NONE,
    val adSession: AdSessionQos? = null,
    val getPods: GetPodsQos? = null,
)
