/*
 * Carries an optional GameDetails value that defaults to null when omitted.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Overrides(
    val gameDetails: GameDetails? = null
)
