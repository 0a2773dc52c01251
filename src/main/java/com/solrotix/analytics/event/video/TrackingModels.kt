/*
 * Maps VOD clip metadata and airing metadata into ConvivaTrackingAsset records for playback
 * tracking, filling absent text fields with empty strings. The private constants supply the event
 * and asset type labels and the prt partner tag. Clips always report PRT_CLIP, while airings
 * report PRT_DTC or PRT_TVE depending on canDirectAuth.
 */
package com.solrotix.analytics.event.video

/**
 * Tag for airings with canDirectAuth set; the same flag also turns on
 * reportLanguageAndConnectionType for those airings.
 */
private const val PRT_DTC = "espn"
private const val PRT_TVE = "espntve"
/**
 * Serves as both eventType and assetType for clips, and as the assetType fallback for airings that
 * are neither live nor replay.
 */
private const val CLIP = "clip"
private const val LIVE = "live"
private const val REPLAY = "replay"
/**
 * Clip prt tag, used regardless of the clip's language or league.
 */
private const val PRT_CLIP = "espn-com"
private const val PRT_FLAGSHIP = "espn-flagship"

/**
 * Clips are always non-live with access granted; id fills eventId, contentId and airingId alike.
 */
fun VodMetadata.toConvivaTrackingAsset(): ConvivaTrackingAsset =
    ConvivaTrackingAsset(
        assetName = name.orEmpty(),
        isLive = false,
        eventId = id,
        eventName = name.orEmpty(),
        eventType = CLIP,
        leagueName = leagueName.orEmpty(),
        sportName = sportName.orEmpty(),
        networkId = "",
        assetType = CLIP,
        contentId = id,
        airingId = id,
        streamUrl = normalSourceUrl.orEmpty(),
        language = language.orEmpty(),
        reportLanguageAndConnectionType = true,
        prt = PRT_CLIP
    )

/**
 * eventId prefers eventId, then contentId, then empty; assetType checks live before replay, so a live
 * replay reports LIVE.
 */
fun AiringMetadata.toConvivaTrackingAsset(): ConvivaTrackingAsset =
    ConvivaTrackingAsset(
        assetName = name.orEmpty(),
        isLive = live,
        eventId = eventId?.toString() ?: contentId.orEmpty(),
        eventName = name.orEmpty(),
        eventType = type,
        leagueName = leagueName.orEmpty(),
        sportName = sportName.orEmpty(),
        networkId = networkId.orEmpty(),
        assetType = if (live) LIVE else if (replay) REPLAY else CLIP,
        contentId = contentId.orEmpty(),
        airingId = airingId.orEmpty(),
        streamUrl = null,
        language = language.orEmpty(),
        reportLanguageAndConnectionType = canDirectAuth,
        prt = if (canDirectAuth) PRT_DTC else PRT_TVE
    )
