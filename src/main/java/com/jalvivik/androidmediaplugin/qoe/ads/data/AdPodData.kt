package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonClass

/**
 * holds AdPod data
 */
@JsonClass(generateAdapter = true)
data class AdPodData(
  val plannedLength: Int = 0,
  val plannedSlotCount: Int = 0
)
