/*
 * Nullable action, category and title with no defaults; missing keys become null.
 */
package com.solrotix.model.componentfeed

import com.evtetec.model.componentfeed.Action
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetadataTag(
    val action: Action?,
    val category: String?,
    val title: String?
)
