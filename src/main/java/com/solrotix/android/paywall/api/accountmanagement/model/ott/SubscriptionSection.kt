/*
 * Groups section entries under a required title; the entry list may be null, and the section can
 * be parcelled and parsed from JSON.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.ott

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SubscriptionSection(
        val title: String,
        val items: List<SectionItem>?
) : Parcelable
