/*
 * Carries one section entry's display texts, an optional logo, cta and analytics strings, and an
 * account-hold flag; it can be parcelled and read from JSON.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.ott

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SectionItem(
    val logo: String?,
    val title: String,
    val subtitle: String,
    val description: String?,
    val ctaText: String,
    val ctaAction: String?,
    val ctaAnalyticsAction: String?,
    val ctaAnalyticsBlockType: String?,
    val isAccountHold: Boolean
) : Parcelable
