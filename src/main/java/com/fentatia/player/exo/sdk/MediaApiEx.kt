/*
 * Turns a media item's BIF thumbnail sets into thumbnail requests for one chosen set. The outer
 * Single yields the list of requests. Each inner Single fetches one presentation and wraps the
 * data in a BifSpec whose display window runs from that presentation's offset to the next one's.
 */
package com.fentatia.player.exo.sdk

import com.fentatia.player.bif.BifSpec
import com.jalnovo.sdk.BifThumbnailSet
import com.jalnovo.sdk.Presentation
import com.jalnovo.sdk.ThumbnailResolution
import com.jalnovo.sdk.media.MediaApi
import com.jalnovo.sdk.media.MediaItem

import io.reactivex.Single

import kotlin.math.min

/**
 * The MediaApi receiver is passed down so that each presentation's thumbnail is fetched through
 * the same client.
 */
fun MediaApi.downloadAllThumbnails(
    item: MediaItem,
    resolution: ThumbnailResolution
): Single<List<Single<BifSpec>>> =
    getBifThumbnailSets(item)
        .map { it.toListOfSingleBifSpecs(api = this, resolution) }

private fun List<BifThumbnailSet>.toListOfSingleBifSpecs(
    api: MediaApi,
    resolution: ThumbnailResolution
): List<Single<BifSpec>> {
    // With no sets or with NONE, the caller gets an empty list and no thumbnail requests are made.
    if (this.isEmpty() || resolution == ThumbnailResolution.NONE) return emptyList()

    // ALL and NONE pick the same set as LOW. With only two sets, HIGH (2) is clamped to index 1 by
    // the min below.
    val index: Int =
        when (resolution) {
            ThumbnailResolution.LOW -> 0
            ThumbnailResolution.MED -> 1
            ThumbnailResolution.HIGH -> 2
            ThumbnailResolution.ALL -> 0
            ThumbnailResolution.NONE -> 0
        }
    // fall back to the best available set if the requested one doesn't exist
    val thumbnailSet: BifThumbnailSet = this[min(index, this.size - 1)]
    return thumbnailSet.presentations.toListOfSingleBifSpecs(
        api,
        thumbnailSet.thumbnailWidth.toInt(),
        thumbnailSet.thumbnailHeight.toInt()
    )
}
private fun List<Presentation>.toListOfSingleBifSpecs(
    api: MediaApi,
    thumbnailWidth: Int,
    thumbnailHeight: Int
): List<Single<BifSpec>> {
    if (this.isEmpty()) return emptyList()
    val bifThumbnails = mutableListOf<Single<BifSpec>>()
    // Stops one short of the end so that i + 1 stays in range. A list with a single presentation
    // skips this loop and is handled only by the last-entry step below.
    for (i in 0 until (this.size - 1)) {
        val current = this[i]
        val next = this[i + 1]
        bifThumbnails.add(
            api.getBifThumbnail(current)
                .map {
                    // The window starts at this presentation's offset in milliseconds and ends
                    // where the following presentation begins.
                    BifSpec(
                        data = it,
                        displayPositionMs = current.offsetMilliseconds.toInt(),
                        nextDisplayPositionMs = next.offsetMilliseconds.toInt(),
                        width = thumbnailWidth,
                        height = thumbnailHeight
                    )
                }
        )
    }

    // The last presentation has no successor, so its window is left open-ended with Int.MAX_VALUE.
    val currentLast = this.last()
    bifThumbnails.add(
        api.getBifThumbnail(currentLast)
            .map {
                BifSpec(
                    data = it,
                    displayPositionMs = currentLast.offsetMilliseconds.toInt(),
                    nextDisplayPositionMs = Int.MAX_VALUE,
                    width = thumbnailWidth,
                    height = thumbnailHeight
                )
            }
    )

    return bifThumbnails
}
