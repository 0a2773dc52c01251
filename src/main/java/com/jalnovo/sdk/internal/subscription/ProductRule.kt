/*
 * Holds a product rule's optional id and description as JSON data.
 */
package com.jalnovo.sdk.internal.subscription

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class ProductRule(
        val id: String? = null,
        val description: String? = null
)
