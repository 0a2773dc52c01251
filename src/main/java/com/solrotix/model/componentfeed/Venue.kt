/*
 * Holds a venue's location and name, both optional and defaulting to null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Venue(
    val location: String? = null,
    val name: String? = null
)
