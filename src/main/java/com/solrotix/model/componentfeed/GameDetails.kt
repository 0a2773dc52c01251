/*
 * Holds an optional button list that Moshi maps from JSON.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameDetails(
    val buttons: List<Button>? = null
)
