/*
 * Carries an optional page name that can be parceled or read from JSON.
 */
package com.evtetec.api.commerce.model.module

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Analytics(
    val pageName: String?
) : Parcelable
