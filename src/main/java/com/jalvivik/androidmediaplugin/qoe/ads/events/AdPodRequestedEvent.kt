/*
 * Immutable value carrying only a required pod placement, serialized through Moshi's JsonClass
 * adapter.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.events

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AdPodRequestedEvent (
    val adPodPlacement: AdPodPlacement
)
