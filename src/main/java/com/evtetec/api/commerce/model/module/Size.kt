/*
 * Parcelable holder for a single required integer height, read and written as a JSON object.
 */
package com.evtetec.api.commerce.model.module

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Size(
    @Json(name = "height")
    val height: Int
) : Parcelable
