/*
 * Parcelable banner carrying one required text string, read from JSON via Moshi.
 */
package com.solrotix.android.paywall.api.accountmanagement.model.ott

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Banner(val text: String) : Parcelable
