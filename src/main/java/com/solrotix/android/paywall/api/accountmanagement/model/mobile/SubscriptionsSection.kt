/*
 * Titled, parcelable group of subscriptions read from JSON via Moshi; the subscription list may be
 * absent or null.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SubscriptionsSection(val title: String, val subscriptions: List<Subscription>?) : Parcelable
