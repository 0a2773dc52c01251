/*
 * Feed action with optional URL and type strings, each defaulting to null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Action(
    val fullURL: String? = null,
    val type: String? = null,
    val url: String? = null
)
