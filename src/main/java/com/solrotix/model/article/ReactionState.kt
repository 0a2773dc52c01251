/*
 * Holds one reaction's article and emoji details, all optional and defaulting to null.
 */
package com.solrotix.model.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReactionState(
  val articleID: String? = null,
  val articleTitle: String? = null,
  val emojiAction: String? = null,
  val emojiExpand: String? = null,
  val emojiID: Int? = null,
  val emojiName: String? = null
)
