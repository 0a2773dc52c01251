/*
 * Holds one article entry; every property is nullable and defaults to null, so any subset of keys,
 * including none, builds a valid instance.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Article(
    val id: String? = null,
    val description: String? = null,
    val headline: String? = null,
    val images: Images? = null,
    val linkText: String? = null,
    val share: Share? = null,
    val url: String? = null,
    val sourceLabel: SourceLabel? = null,
    val byline: String? = null
)
