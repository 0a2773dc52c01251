/*
 * Top-level account management payload, parcelable and read from JSON; every field is nullable, so
 * any may be missing.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.ott

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AccountManagementResponse(
    val banners: List<Banner>?,
    val sections: List<SubscriptionSection>?,
    val header: String?,
    val subheader: String?
) : Parcelable
