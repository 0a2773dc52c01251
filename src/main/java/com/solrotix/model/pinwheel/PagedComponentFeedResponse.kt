/*
 * One page of Cardable items together with its count, limit and offset values.
 */
package com.solrotix.model.pinwheel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PagedComponentFeedResponse(
        val data: List<Cardable>,
        val count: Int,
        val limit: Int,
        val offset: Int)
