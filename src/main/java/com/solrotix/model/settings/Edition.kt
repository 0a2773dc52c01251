/*
 * Settings edition holding a single color string.
 */
package com.solrotix.model.settings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Edition(
  val color: String = ""
)
