package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * A subscriber request for an account and the device it was made from.
 *
 * @param accountId value representing the accountId of this subscriber
 * @param deviceId value representing the deviceId this request was initiated from
 */
@JsonClass(generateAdapter = true)
@Keep
internal data class SubscriberRequest(
        val accountId: String,
        val deviceId: String
)
