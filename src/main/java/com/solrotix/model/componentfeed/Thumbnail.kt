/*
 * Model for a thumbnail image; crops and ratio default to null when omitted.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnail(
    val credit: String?,
    val placeholder: String?,
    val url: String?,
    val crops: List<Crop>? = null,
    val ratio: String? = null
)
