package com.jalvivik.androidmediaplugin

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.PodPosition

/**
 * Has no equals, so map keys compare by instance identity.
 */
class Interstitial(
    val groupIndex: Int,
    val index: Int,
    val startMs: Long,
    val startTimeMs: Long,
    val adPodData: AdPodData,
    val podPosition: PodPosition,
    val isPreroll: Boolean,
    val positionMarkersMs: List<Long>?,
    val isTransitional: Boolean
)
