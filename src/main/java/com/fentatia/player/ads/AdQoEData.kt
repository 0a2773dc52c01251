/*
 * Holds the QoE details of one ad asset and turns them into the plugin's AdMetadata and a
 * PresentationType. Both helpers are pure mappings over these fields, with no shared state and no
 * required call order.
 */
package com.fentatia.player.ads

import com.jalnovo.sdk.media.qoe.PresentationType
import com.jalvivik.androidmediaplugin.data.AssetSubType
import com.jalvivik.androidmediaplugin.data.AssetType
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdAudioData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSubtitleData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdVideoData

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

/**
 * Copies placement, pod and slot data unchanged, and takes the playhead position from the caller.
 */
fun AdQoEData.toAdMetadata(adPodPlayheadPosition : Int): AdMetadata {
    return AdMetadata(adPodPlacement, adPodData, adSlotData, adPodPlayheadPosition)
}

/**
 * The first matching branch wins, so a known subtype decides the result whatever the asset type
 * is. For example, a Content asset with subtype Slug gives slug, not main. A null receiver, or a
 * combination no branch covers, gives unknown.
 */
fun AdQoEData?.derivePresentationType(): PresentationType {
    return when {
        this == null -> PresentationType.unknown
        assetSubType == null && (assetType == AssetType.InteractiveAd || assetType == AssetType.LinearAd) -> PresentationType.ad
        assetSubType == AssetSubType.Slug -> PresentationType.slug
        assetSubType == AssetSubType.ContentPromo-> PresentationType.promo
        assetSubType == AssetSubType.BrandBumper -> PresentationType.bumper
        // Noah and TuneIn cards are reported the same way as brand bumpers.
        assetSubType == AssetSubType.NoahCard -> PresentationType.bumper
        assetSubType == AssetSubType.TuneInCard -> PresentationType.bumper
        assetType == AssetType.Content -> PresentationType.main
        else -> PresentationType.unknown
    }
}
