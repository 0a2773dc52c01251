/*
 * Holds a batch of articles with optional analytics and an optional shared ad tag.
 */
package com.solrotix.model.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleResponse(
    val id: String,
    val articles: List<ArticleData>,
    val analytics: ArticleResponseAnalytics?,
    val adTag: String?
)
