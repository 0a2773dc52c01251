/*
 * Describes a badge by a required, non-null icon string.
 */
package com.evtetec.api.commerce.model.module

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Badge(
    val icon: String
) : Parcelable
