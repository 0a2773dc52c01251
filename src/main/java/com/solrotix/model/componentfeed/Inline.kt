/*
 * Holds an inline entry's action, title and icon strings, each nullable with no default.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Inline(
  val action: String?,
  val title: String?,
  val icon: String?
)
