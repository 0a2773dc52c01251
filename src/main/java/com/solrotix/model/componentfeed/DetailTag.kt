package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

/**
 * Represents the tag(s) shown on the components when needed.
 * It can be a video duration tag or even a label one
 */
@JsonClass(generateAdapter = true)
data class DetailTag(
    val color: String?,
    val format: String?,
    val quantity: Int?,
    val title: String?,
    val type: String?
)
