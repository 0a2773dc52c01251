/*
 * Keeps a single media3 AdPlaybackState and replaces it through the immutable with* copies
 * whenever ad groups, ads, offsets or durations change. Most mutations then publish the new state
 * to eventListener. setAdsId must run first, because it replaces the NONE placeholder with a state
 * keyed to the ads ID. setAssets both records assets in assetIndexMap and writes their URIs, skips
 * and durations into the ad group. withContentDurationUs and reset change the state without
 * publishing it.
 */
package com.fentatia.player.ads

import android.net.Uri

import androidx.media3.common.AdPlaybackState
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.source.ads.AdsLoader

import javax.inject.Provider

import timber.log.Timber

private const val TAG = "BtmpAds"

class ExoPlaybackState(
    private val playerProvider: Provider<Player>,
    private val assetIndexMap: AssetIndexMap
) {

    private var adPlaybackState = AdPlaybackState.NONE

    /**
     * When null, published states are silently dropped.
     */
    var eventListener: AdsLoader.EventListener? = null

    /**
     * Util.msToUs converts milliseconds to microseconds; for example, 90000 ms becomes 90000000 µs
     * for the new group's time.
     */
    fun createAdGroupForIndex(adGroupIndex: Int, adGroupTimeMS: Long) {
        Timber.tag(TAG).d("createAdGroupForIndex groupIndex:$adGroupIndex @${adGroupTimeMS.toHHmmss()}")
        adPlaybackState = adPlaybackState.withNewAdGroup(adGroupIndex, Util.msToUs(adGroupTimeMS))
        publishAdPlaybackState()
    }

    fun setResumeOffset(adGroupIndex: Int, contentResumeOffsetMs: Long) {
        Timber.tag(TAG)
            .d("setResumeOffset() adGroupIndex:$adGroupIndex contentResumeOffsetMs:$contentResumeOffsetMs")
        adPlaybackState =
            adPlaybackState.withContentResumeOffsetUs(adGroupIndex, Util.msToUs(contentResumeOffsetMs))
        publishAdPlaybackState()
    }

    fun getAdGroup(adGroupIndex: Int): AdPlaybackState.AdGroup? {
        // Any exception, such as an out-of-range index, is logged and turned into null.
        return tryCatch { adPlaybackState.getAdGroup(adGroupIndex) }
    }

    fun skipAdGroup(adGroupIndex: Int) {
        Timber.tag(TAG).d("skipAdGroup() adGroupIndex:$adGroupIndex")
        adPlaybackState = adPlaybackState.withSkippedAdGroup(adGroupIndex)
        publishAdPlaybackState()
    }

    fun skipAd(adGroupIndex: Int, adIndexInAdGroup: Int) {
        Timber.tag(TAG).d("skipAd() adGroupIndex:$adGroupIndex adIndexInAdGroup:$adIndexInAdGroup")
        adPlaybackState = adPlaybackState.withSkippedAd(adGroupIndex, adIndexInAdGroup)
        publishAdPlaybackState()
    }

    fun adError(adGroupIndex: Int, adIndexInAdGroup: Int) {
        Timber.tag(TAG).d("adError() adGroupIndex:$adGroupIndex adIndexInAdGroup:$adIndexInAdGroup")
        adPlaybackState = adPlaybackState.withAdLoadError(adGroupIndex, adIndexInAdGroup)
        publishAdPlaybackState()
    }

    fun resetAdGroup(adGroupIndex: Int, startPositionMs: Long) {
        Timber.tag(TAG).d("resetAdGroup() adGroupIndex:$adGroupIndex")
        // A group is reset only if it starts strictly after the playhead. With a start of 60000 ms
        // and a playhead at 45000 ms it is reset; at 60000 ms or later it is ignored.
        if (isAfterCurrentPlayhead(startPositionMs)) {
            adPlaybackState = adPlaybackState.withResetAdGroup(adGroupIndex)
            publishAdPlaybackState()
        } else {
            Timber.tag(TAG)
                .w("Reset adgroup ignored as current play position is BEFORE startPositionMs:$startPositionMs")
        }
    }

    /**
     * Returns true only when the ID changes. In that case the asset map is cleared and a fresh
     * state with no ad groups replaces the old one, but nothing is published. The same ID keeps
     * the existing state.
     */
    fun setAdsId(adsId: Any): Boolean {
        val reset = adPlaybackState.adsId != adsId
        if (reset) {
            assetIndexMap.clear()
            adPlaybackState = AdPlaybackState(adsId)
        }
        return reset
    }

    fun setAssets(adGroupIndex: Int, assets: List<BtmpAdAsset>) {
        Timber.tag(TAG).d("addAssets groupIndex:$adGroupIndex - size:${assets.size}")
        // Assets are recorded in the map before the state check, so they are kept even when the
        // state is still NONE.
        assetIndexMap.addAll(adGroupIndex, assets)
        when {
            adPlaybackState == AdPlaybackState.NONE -> {
                Timber.tag(TAG).e("Updated assets before media started")
            }
            assets.isNotEmpty() -> {
                // The ad count never shrinks: a group counted at 3 stays 3 with 2 assets, and
                // grows to 5 with 5 assets.
                val count = adPlaybackState.getAdGroup(adGroupIndex).count.coerceAtLeast(assets.size)
                adPlaybackState = adPlaybackState.withAdCount(adGroupIndex, count)
                // Durations are collected in list order and converted to microseconds, then
                // applied to the group in one call after the loop.
                val durations = mutableListOf<Long>()
                assets.forEach { asset ->
                    durations.add((Util.msToUs(asset.durationMs)))
                    // An asset with an empty URI is marked skipped instead of being given a URI to
                    // load.
                    if (asset.uri == Uri.EMPTY) {
                        adPlaybackState = adPlaybackState.withSkippedAd(adGroupIndex, asset.index)
                        Timber.tag(TAG).e("Asset ${asset.type} at index:${asset.index} URI is EMPTY")
                    } else {
                        adPlaybackState = adPlaybackState.withAvailableAdUri(
                            adGroupIndex,
                            asset.index,
                            asset.uri
                        )
                    }
                }
                adPlaybackState = adPlaybackState.withAdDurationsUs(adGroupIndex, *durations.toLongArray())
                publishAdPlaybackState()
            }
            else -> {
                Timber.tag(TAG).w("no assets")
            }
        }
    }

    private fun isAfterCurrentPlayhead(startPositionMs: Long): Boolean {
        // Without a player the playhead counts as -1.
        val playhead = playerProvider.get()?.currentPosition ?: -1
        return startPositionMs > playhead
    }

    fun onAdPlayed(adGroupIndex: Int, adIndexInAdGroup: Int) {
        Timber.tag(TAG).v("onAdPlayed()")
        try {
            adPlaybackState = adPlaybackState.withPlayedAd(adGroupIndex, adIndexInAdGroup)
            publishAdPlaybackState()
        } catch (e: IllegalArgumentException) {
            Timber.tag(TAG)
                .w("Exception caught during adPlaybackState.withPlayedAd($adGroupIndex, $adIndexInAdGroup)")
        }
    }

    fun withContentDurationUs(durationUs: Long) {
        // Not published here; the new duration reaches the listener with the next publish.
        adPlaybackState = adPlaybackState.withContentDurationUs(durationUs)
    }

    fun publishAdPlaybackState() {
        Timber.tag(TAG).d("publishAdPlaybackState() $adPlaybackState")
        eventListener?.onAdPlaybackState(adPlaybackState)
    }

    fun reset() {
        Timber.tag(TAG).d("ExoPlaybackState reset()")
        // Neither publishes nor clears assetIndexMap. Since NONE carries no ads ID, the next
        // setAdsId with a non-null ID always rebuilds the state and clears the map.
        adPlaybackState = AdPlaybackState.NONE
    }

    /**
     * Catches every Exception subtype and turns it into null, so callers cannot tell a failure
     * from a null result.
     */
    private inline fun <R> tryCatch(action: () -> R?): R? {
        return try {
            action.invoke()
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }
}
