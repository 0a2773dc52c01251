/*
 * Holds what is reported when an ad starts playing: the pod's placement, pod and slot data, and
 * video, audio and subtitle data. All of these are required, unlike in the ended event.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.events

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdAudioData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSubtitleData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdVideoData
import com.squareup.moshi.JsonClass

/**
 * Every property is non-null, so Moshi requires all six fields in the JSON for this event.
 */
@JsonClass(generateAdapter = true)
data class AdPlaybackStartedEvent(
        val adPodPlacement: AdPodPlacement,
        val adPodData: AdPodData,
        val adSlotData: AdSlotData,
        val adVideoData: AdVideoData,
        val adAudioData: AdAudioData,
        val adSubtitleData: AdSubtitleData
)
