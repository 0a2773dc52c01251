/*
 * Immutable value with three required fields: pod placement, pod data and server request. The
 * annotation lets Moshi serialize it through AdPodFetchedEventJsonAdapter.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.events

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdServerRequest
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AdPodFetchedEvent (
    val adPodPlacement: AdPodPlacement,
    val adPodData: AdPodData,
    val serverRequest: AdServerRequest
)
