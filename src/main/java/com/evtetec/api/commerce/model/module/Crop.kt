/*
 * An image crop with a required name and url and an optional dark-mode url. Each JSON key matches
 * its property name.
 */
package com.evtetec.api.commerce.model.module

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Crop(
    @Json(name = "name") val name: String,
    @Json(name = "url") val url: String,
    @Json(name = "darkUrl") val darkUrl: String?
) : Parcelable
