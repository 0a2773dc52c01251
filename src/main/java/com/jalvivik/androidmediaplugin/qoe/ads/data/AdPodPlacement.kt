package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * AdPodPlacement
 */
@JsonClass(generateAdapter = true)
data class AdPodPlacement(
  val podPosition: PodPosition = PodPosition.preroll,
  @Json(name = "midrollIndex") val midRollIndex: Int? = null
)
