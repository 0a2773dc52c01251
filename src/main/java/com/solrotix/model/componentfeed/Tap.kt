/*
 * Model for a tap, holding an optional action string.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tap(
    val action: String?
)
