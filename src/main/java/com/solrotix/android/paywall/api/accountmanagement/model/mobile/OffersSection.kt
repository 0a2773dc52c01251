/*
 * Holds one titled group of purchase offers. Both the title and the offer list are required and
 * have no defaults.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class OffersSection(
    val title: String,
    val purchaseOffers: List<PurchaseOffer>
) : Parcelable
