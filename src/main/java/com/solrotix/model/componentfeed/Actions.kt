/*
 * Inline, swipe and tap actions, with JSON key "inline" read into inlineAction.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Actions(
    @Json(name = "inline") val inlineAction: List<Inline>?,
    val swipe: List<Swipe>?,
    val tap: Tap?
)
