/*
 * Carries a list of Items, product API URLs, paging counts, refresh rules, status and timestamp;
 * omitted lists default to empty and counts to zero.
 */
package com.solrotix.model.video

import com.solrotix.model.componentfeed.Item
import com.solrotix.model.componentfeed.SectionRefreshRules
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoResponse(
    val content: List<Item> = emptyList(),
    val productAPIURL: List<String> = emptyList(),
    val resultsCount: Int? = 0,
    val resultsLimit: Int? = 0,
    val resultsOffset: Int? = 0,
    val sectionRefreshRules: SectionRefreshRules? = null,
    val status: String? = null,
    val timestamp: String? = null
)
