/*
 * Builds the ad metadata and presentation type for QoE reporting about a media item. It reads the
 * item's tag as a pair of numeric ids, then looks up the interstitial session and its asset
 * session through a weakly held controller. Real metadata is returned only when placement, pod
 * data and slot data are all found; otherwise an error is logged and placeholder values are
 * returned.
 */
package com.fentatia.player.ads

import androidx.media3.common.MediaItem

import com.fentatia.player.plugin.BtmpInterstitialController
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.androidmediaplugin.qoe.ads.data.PodPosition
import com.jalnovo.sdk.media.qoe.PresentationType

import java.lang.ref.WeakReference

import timber.log.Timber

/**
 * The controller is held weakly, so once it has been collected or left null, every lookup falls
 * through to the placeholder result.
 */
class AdMetadataProvider(
    var interstitialController: WeakReference<BtmpInterstitialController>? = null
) {

    fun getAdData(mediaItem: MediaItem): Pair<AdMetadata, PresentationType> {

        val tag = mediaItem.localConfiguration?.tag //Pair<interstitialId,assetSessionId>
        Timber.d("getAdData (for QoE) MediaItem tag data: $tag has interstitialController: ${interstitialController != null}")

        interstitialController?.get()?.run {
            if(tag is Pair<*,*>){
                // Casting to Number before toInt accepts any boxed numeric id, such as an Int or a
                // Long.
                val interstitialId = (tag.first as Number).toInt()
                val assetSessionId = (tag.second as Number).toInt()
                val interstitialSession = getInterstitial(interstitialId)
                val assetSession = interstitialSession?.getAssetSession(assetSessionId)

                Timber.d("QoE assetSession ${assetSession ?: "assetSession:NULL"} ${interstitialSession ?: "interstitial:NULL"}")
                val adPodPlacement = interstitialSession?.adPodPlacement
                val adPodData = interstitialSession?.adPodData
                val adSlotData = assetSession?.adSlotData

                val asset = assetSession?.asset
                val assetType = asset?.derivePresentationType()
                Timber.d("QoE AdMetadata adPodPlacement: $adPodPlacement adPodData $adPodData adSlotData $adSlotData")

                // All three parts are required, so a session missing any one of them gives the
                // placeholder result.
                if(adPodPlacement != null && adPodData != null && adSlotData != null){
                    // The pod playhead position is always 0 here, and a missing asset type becomes
                    // unknown.
                    return AdMetadata(adPodPlacement, adPodData, adSlotData, 0) to (assetType ?: PresentationType.unknown)
                }
            }
        }

        Timber.e(AdDataNotFound(mediaItem), "Could not find AdData info for QoE returning fake data")

        // The placeholder marks itself with -1 pod values and a -1 playhead, placed as a preroll.
        return AdMetadata(
            AdPodPlacement(PodPosition.preroll, null),
            AdPodData(-1, -1),
            AdSlotData(),
            -1
        ) to PresentationType.unknown
    }
}
