/*
 * Holds three nullable paging integers: offset, resultCount and totalCount.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageInfo(
    val `offset`: Int?,
    val resultCount: Int?,
    val totalCount: Int?
)
