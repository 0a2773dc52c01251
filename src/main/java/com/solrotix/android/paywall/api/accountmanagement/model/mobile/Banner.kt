package com.solrotix.android.paywall.api.accountmanagement.model.mobile

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A data class for Banner deserialized from Json.
 *
 * @param text The text to be displayed on the banner
 * @param dismissible Flag to indicate whether the banner is dismissible by the user
 * @param type The type indicator of which icon to use
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Banner(
    val text: String,
    val dismissible: Boolean,
    val type: String
) : Parcelable
