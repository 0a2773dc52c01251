/*
 * Model for a taxonomy entry with an optional title and type.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Taxonomy(
    val title: String?,
    val type: String?
)
