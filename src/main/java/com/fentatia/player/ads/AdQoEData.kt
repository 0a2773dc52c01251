package com.fentatia.player.ads

import com.jalvivik.androidmediaplugin.data.AssetSubType
import com.jalvivik.androidmediaplugin.data.AssetType
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdAudioData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSubtitleData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdVideoData

/**
 * Only placement, pod and slot data feed AdMetadata. assetType and assetSubType decide the
 * PresentationType. Video, audio and subtitle data default to null.
 */
data class AdQoEData (
    val groupIndex: Int,
    val indexInGroup: Int,
    val assetType: AssetType,
    val assetSubType: AssetSubType?,
    val videoRange: String,
    val adPodPlacement: AdPodPlacement,
    val adPodData: AdPodData,
    val adSlotData: AdSlotData,
    val adVideoData: AdVideoData? = null,
    val adAudioData: AdAudioData? = null,
    val adSubtitleData: AdSubtitleData? = null
)
