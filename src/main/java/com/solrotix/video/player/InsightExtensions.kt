/*
 * Builds SignpostVideoData insight records from an Airing, a Listing or open VOD content. For an
 * Airing, it works out a premium content type from the kinds of auth the airing allows.
 */
package com.solrotix.video.player

import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Vod
import com.solrotix.insights.video.experience.SignpostVideoData
import com.solrotix.insights.video.experience.VideoContentType
import com.solrotix.watchespn.sdk.Airing
import com.solrotix.watchespn.sdk.VOD

// Insights functions

// Premium content type of the airing, or null when no auth type applies
fun Airing.getContentType(): VideoContentType? {
    // The checks run in order and the first match wins, so an airing that allows both direct and
    // MVPD auth reports DTC.
    return when {
        this.canDirectAuth() -> VideoContentType.DTC
        this.canMvpdAuth() -> VideoContentType.TVE
        this.canIspAuth() -> VideoContentType.ISP
        this.canOpenAuth() -> VideoContentType.OPEN
        else -> null
    }
}

fun Airing?.createInsightMetadata(listing: Listing?): SignpostVideoData {
    // Each field prefers the airing and falls back to the listing. A null airing with a listing
    // yields the listing's id, name and status. Premium type and length come only from the airing,
    // so both are null in that case.
    val id = this?.id ?: listing?.id
    val name = this?.name ?: listing?.name
    val contentType =  this?.type ?: listing?.status
    val premiumContent = this?.getContentType()
    val length = this?.duration?.toString()
    return SignpostVideoData(id, name, contentType, premiumContent, length)
}

// For open content
fun Any?.createInsightMetadata(): SignpostVideoData {
    // Vod keeps its own type, while VOD and any other value get the fixed type "vod". Every branch
    // marks the content OPEN and gives no length.
    return when(val it = this) {
        is Vod ->
            SignpostVideoData(it.id, it.name, it.type, VideoContentType.OPEN, null)

        is VOD ->
            SignpostVideoData(it.id, it.name, "vod", VideoContentType.OPEN, null)

        else -> {
            // Unknown content is marked open
            SignpostVideoData(null, null, "vod", VideoContentType.OPEN, null)
        }
    }
}
