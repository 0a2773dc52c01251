/*
 * Holds what is reported when an ad stops playing: the pod's placement, pod and slot data,
 * optional video, audio and subtitle data, the exit cause and optional error data.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.events

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdAudioData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdErrorData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSubtitleData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdVideoData
import com.jalvivik.androidmediaplugin.qoe.ads.data.PlaybackExitedCause
import com.squareup.moshi.JsonClass

/**
 * Moshi looks up AdPlaybackEndedEventJsonAdapter for this type because generateAdapter is true.
 * The nullable properties may be null or absent in JSON, and the rest are required.
 */
@JsonClass(generateAdapter = true)
data class AdPlaybackEndedEvent(
        val adPodPlacement: AdPodPlacement,
        val adPodData: AdPodData,
        val adSlotData: AdSlotData,
        val adVideoData: AdVideoData?,
        val adAudioData: AdAudioData?,
        val adSubtitleData: AdSubtitleData?,
        val cause: PlaybackExitedCause,
        val adErrorData: AdErrorData?
)
