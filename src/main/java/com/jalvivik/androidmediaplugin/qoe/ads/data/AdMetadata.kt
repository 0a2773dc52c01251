/*
 * Groups an ad's pod placement, pod data, slot data and playhead position for JSON.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdMetadata(val adPodPlacement:AdPodPlacement,
                      val adPodData: AdPodData,
                      val adSlotData: AdSlotData,
                      val adPlayheadPosition: Int)
