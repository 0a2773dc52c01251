/*
 * Holds a nullable width and height with no defaults.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Size(
    val width: Int?,
    val height: Int?
)
