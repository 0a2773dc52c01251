/*
 * Describes a header with eight optional fields, all defaulting to null, and asks Moshi to
 * generate its JSON adapter.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Header(
    val action: String? = null,
    val color: String? = null,
    val image: String? = null,
    val isBreakingNews: Boolean? = null,
    val label: String? = null,
    val sublabel: String? = null,
    val actionText: String? = null,
    val title: String? = null
)
