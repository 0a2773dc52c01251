/*
 * Analytics data with an optional event name, game id and sport name.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Analytics(
    val eventName: String? = null,
    val gameId: Long? = null,
    val sportName: String? = null
)
