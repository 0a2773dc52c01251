/*
 * Builds the Conviva tracking model from either a live or replay Airing or a VOD clip. The Airing
 * mapping derives the asset type, the partner tag and the access type from the airing's state and
 * auth types. The VOD mapping fills fixed clip values.
 */
package com.solrotix.watchespn.sdk

/**
 * Data class having the different properties needed to track asset by Conviva
 */
data class ConvivaTrackingAsset(
    val assetName: String,
    val isLive: Boolean,
    val eventId: String,
    val eventName: String,
    val eventType: String,
    val leagueName: String,
    val sportName: String,
    val networkId: String,
    val assetType: String,
    val contentId: String,
    val airingId: String,
    val streamUrl: String?,
    val language: String,
    val reportLanguageAndConnectionType: Boolean,
    val prt: String,
    val accessType: String = ""
)

/**
 * Partner tags that go into the prt field: TVE for entitled or non-direct airings, DTC for
 * direct-auth airings, and a separate tag for VOD clips.
 */
private const val PRT_TVE = "espntve"
private const val PRT_DTC = "espn"
private const val LIVE = "live"
private const val REPLAY = "replay"
private const val CLIP = "clip"
private const val PRT_CLIP = "espn-com"

private const val ACCESS_TYPE_DTC = "dtc"

/**
 * Maps an Airing with the properties needed to track asset by Conviva
 */
fun Airing.toConvivaTrackingAsset(): ConvivaTrackingAsset {
    // The airing counts as entitled when any auth type is MVPD, ISP or OPEN; an empty authTypes
    // list gives false.
    val isEntitled = authTypes.any {
        it == "MVPD" ||
                it == "ISP" ||
                it == "OPEN"
    }
    var accessType = ""
    if (canDirectAuth()) {
        accessType = ACCESS_TYPE_DTC
    }
    return ConvivaTrackingAsset(
        assetName = name ?: "",
        isLive = live(),
        eventId = eventId?.toString() ?: id.orEmpty(),
        eventName = name.orEmpty(),
        eventType = type.orEmpty(),
        leagueName = leagueName(),
        sportName = sportName(),
        networkId = networkId(),
        assetType = when {
            // Live is checked first, so an airing that reports both live and replay is tracked as
            // live.
            live() -> LIVE
            replay() -> REPLAY
            else -> CLIP
        },
        contentId = id.orEmpty(),
        airingId = airingId.orEmpty(),
        streamUrl = null,
        language = language.orEmpty(),
        reportLanguageAndConnectionType = canDirectAuth(),
        prt = if (isEntitled || (!authTypes.contains("DIRECT") && !canDirectAuth())) {
            // For example, authTypes ["DIRECT"] with canDirectAuth() false is not entitled and
            // contains DIRECT, so the condition is false and the DTC tag is used.
            PRT_TVE
        } else {
            PRT_DTC
        },
        accessType = accessType
    )
}

/**
 * Maps a VOD  with the properties needed to track asset by Conviva
 */
fun VOD.toConvivaTrackingAsset(): ConvivaTrackingAsset {
    // A VOD is always tracked as a non-live clip with an empty network id, and its id fills the
    // event, content and airing ids.
    return ConvivaTrackingAsset(
        assetName = name ?: "",
        isLive = false,
        eventId = id ?: "",
        eventName = name.orEmpty(),
        eventType = CLIP,
        leagueName = league?.name.orEmpty(),
        sportName = sport?.name.orEmpty(),
        networkId = "",
        assetType = CLIP,
        contentId = id.orEmpty(),
        airingId = id.orEmpty(),
        streamUrl = normalSource?.url.orEmpty(),
        language = language.orEmpty(),
        reportLanguageAndConnectionType = true,
        prt = PRT_CLIP
    )
}
