package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * In JSON, type is required and subType may be absent or null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SubscriptionStatus constructor(val subType: SubscriptionStatusSubType?, val type: SubscriptionStatusType){
    // Defaults to an unsubscribed status without a sub type.
    constructor(): this(null, SubscriptionStatusType.UNSUBSCRIBED)
}
