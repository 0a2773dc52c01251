/*
 * Immutable holder of an optional icon and title, serialized with Moshi.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentTypeBadge(
    val icon: String?,
    val title: String?
)
