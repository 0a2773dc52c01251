/*
 * Holds one feed response read from JSON; only content falls back to an empty list when absent,
 * and every other field defaults to null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EspnComponentFeedResponse(
    val content: List<Content> = emptyList(),
    val productAPIURL: String? = null,
    val resultsCount: Int? = null,
    val resultsLimit: Int? = null,
    val resultsOffset: Int? = null,
    val sectionRefreshRules: SectionRefreshRules? = null,
    val status: String? = null,
    val timestamp: String? = null,
)
