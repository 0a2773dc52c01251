/*
 * Reads ad-related QoE facts from a media item by casting it to OnlineMediaItem and walking its
 * payload stream's ads data. A missing link in that chain gives null or false instead of failing.
 * Slot and ad-length totals are computed only for the SSAI strategy. The ad session ID comes from
 * the stream's AdsQos, with a constant used for SSAI and SGAI when no session exists.
 */
@file:JvmName("QoeMediaItemExtensionsKt")

package com.jalnovo.sdk.internal.media.qoe

import com.jalnovo.sdk.internal.media.AdsQos
import com.jalnovo.sdk.internal.media.MediaPayloadStream
import com.jalnovo.sdk.internal.media.OnlineMediaItem
import com.jalnovo.sdk.internal.media.SsaiVodInsertionPoint
import com.jalnovo.sdk.media.AssetInsertionStrategy
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.qoe.AdInsertionType
import com.jalnovo.sdk.media.qoe.toAdInsertionType

internal val MediaItem?.adsQos: AdsQos?
    get() {
        return ((this as? OnlineMediaItem)?.payload?.stream)?.adsQos
    }

fun MediaItem?.getTotalSlotCount(): Int? {
        return this?.descriptor?.assetInsertionStrategy?.let {
            if (it == AssetInsertionStrategy.SSAI) {
                // Sums planned slots over SsaiVodInsertionPoint entries only, and other point
                // types count as 0; points with 2 and 3 slots plus one other point give 5.
                return ((this as? OnlineMediaItem)?.payload?.stream)?.insertion?.points?.sumOf { point ->
                    (point as? SsaiVodInsertionPoint)?.plannedSlotCount ?: 0
                }
            }
            // This returns from the function itself, so non-SSAI strategies give null, as does a
            // null item or strategy.
            return null
        }
    }

fun MediaItem?.getTotalAdLength(): Int? {
        return this?.descriptor?.assetInsertionStrategy?.let {
            if (it == AssetInsertionStrategy.SSAI) {
                return ((this as? OnlineMediaItem)?.payload?.stream)?.insertion?.points?.sumOf { point ->
                    (point as? SsaiVodInsertionPoint)?.duration ?: 0
                }
            }
            return null
        }
    }

fun MediaItem?.getTotalPodCount(): Int? {
        // Counts every insertion point, whatever its type or the insertion strategy.
        return ((this as? OnlineMediaItem)?.payload?.stream)?.insertion?.points?.size
    }

fun MediaItem?.getAdInsertionType(): AdInsertionType {
        val mediaItem = this ?: return AdInsertionType.none
        if (mediaItem is OnlineMediaItem) {
            val strategy = mediaItem.payload.stream.adsQos.assetInsertionStrategy
            return strategy.toAdInsertionType()
        }
        return AdInsertionType.ssai
    }

internal val AdsQos?.adSessionId: String?
    get() {
        // An existing ad session's ID wins; without one, only SSAI and SGAI fall back to the
        // constant.
        return this?.adSession?.id ?: if (listOf(
                AssetInsertionStrategy.SSAI, AssetInsertionStrategy.SGAI
            ).contains(this?.assetInsertionStrategy)
        ) {
            "00000000-0000-0000-0000-000000000000"
        } else {
            null
        }
    }

fun MediaItem?.hasSlugsChecked(): Boolean {
    return ((this as? OnlineMediaItem)?.payload?.stream)?.adsQos?.adSession?.hasSlugs ?: false
}

internal fun MediaPayloadStream?.hasSlugsChecked(): Boolean {
    return this?.adsQos?.adSession?.hasSlugs ?: false
}
