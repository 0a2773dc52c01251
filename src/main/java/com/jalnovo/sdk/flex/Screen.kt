/*
 * Screen data in which every property has a default: an empty string, an empty map or a new Any().
 */
package com.jalnovo.sdk.flex

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter=true)
data class Screen(
  val content: Any = Any(),
  val screenType: String = "",
  val templateId: String = "",
  val initialFocus: String = "",
  val metricsData: Any = Any(),
  val headers: Map<String, String> = emptyMap()
)
