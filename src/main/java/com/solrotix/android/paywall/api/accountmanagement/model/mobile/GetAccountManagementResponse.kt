/*
 * Holds the account management payload of banners, subscription sections, purchase offer sections
 * and a footer. Each list defaults to empty and the footer defaults to Footer().
 */
package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class GetAccountManagementResponse(
    val banners: List<Banner>? = listOf(),
    val subscriptionsSection: List<SubscriptionsSection>? = listOf(),
    val purchaseOffersSection: List<OffersSection>? = listOf(),
    val footer: Footer = Footer()
    ) : Parcelable
