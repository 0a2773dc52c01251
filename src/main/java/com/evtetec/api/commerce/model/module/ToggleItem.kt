/*
 * Parcelable toggle choice with required identifier, title and sku, and optional subtitle and
 * promo that default to null.
 */
package com.evtetec.api.commerce.model.module

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ToggleItem(
    val identifier: String,
    val title: String,
    val sku: String,
    val subtitle: String? = null,
    val promo: String? = null
) : Parcelable
