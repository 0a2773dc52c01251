/*
 * Holds an optional eventsRefreshURL string that defaults to null when omitted.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionRefreshRules(
    val eventsRefreshURL: String? = null
)
