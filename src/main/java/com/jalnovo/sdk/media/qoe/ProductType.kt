/*
 * Product kinds whose JSON forms are "Live" and "VOD" via @Json.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class ProductType {
  @Json(name = "Live")
  live,
  @Json(name = "VOD")
  vod
}
