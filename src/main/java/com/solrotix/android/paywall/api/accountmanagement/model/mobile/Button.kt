package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A data class for Button deserialized from Json.
 *
 * @param ctaText The button label
 * @param ctaAction The optional action route
 * @param ctaType The button type
 * @param ctaAnalytics The analytics model
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Button(
    val ctaText: String?,
    val ctaAction: String?,
    val ctaType: String?,
    val ctaAnalytics: CtaAnalytics?
) : Parcelable
