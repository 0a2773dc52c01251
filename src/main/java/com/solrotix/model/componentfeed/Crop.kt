/*
 * Holds an optional name, url and size, serialized through Moshi.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Crop(
    val name: String?,
    val url: String?,
    val size: Size?
)
