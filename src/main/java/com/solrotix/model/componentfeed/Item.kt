/*
 * Holds one feed item: an optional nested Video, a video id and an ad tag.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Item(
  val video: Video? = null,
  val videoId: String? = null,
  val adTag: String? = null
)
