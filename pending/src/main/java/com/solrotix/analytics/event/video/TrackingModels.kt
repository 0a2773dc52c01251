package com.solrotix.analytics.event.video

/**
 * Airings with canDirectAuth report PRT_DTC as providerName, others PRT_TVE.
 */
private const val PRT_DTC = "espn"
private const val PRT_TVE = "espntve"
private const val CLIP = "clip"
private const val LIVE = "live"
private const val REPLAY = "replay"
private const val PRT_CLIP = "espn-com"
private const val PRT_FLAGSHIP = "espn-flagship"

/**
 * Clips are always non-live with access granted; id fills id, parentId and lookUpId alike.
 */
fun VodMetadata.toConvivaTrackingAsset(): ConvivaTrackingAsset =
    ConvivaTrackingAsset(
        subCategory = name.orEmpty(),
        live = false,
        id = id,
        title = name.orEmpty(),
        type = CLIP,
        category = leagueName.orEmpty(),
        subCategoryTwo = sportName.orEmpty(),
        subCategoryThree = "",
        providerId = CLIP,
        parentId = id,
        lookUpId = id,
        mediaID = normalSourceUrl.orEmpty(),
        language = language.orEmpty(),
        hasAccess = true,
        providerName = PRT_CLIP
    )

/**
 * id prefers eventId, then contentId, then empty; providerId checks live before replay, so a live
 * replay reports LIVE.
 */
fun AiringMetadata.toConvivaTrackingAsset(): ConvivaTrackingAsset =
    ConvivaTrackingAsset(
        subCategory = name.orEmpty(),
        live = live,
        id = eventId?.toString() ?: contentId.orEmpty(),
        title = name.orEmpty(),
        type = type,
        category = leagueName.orEmpty(),
        subCategoryTwo = sportName.orEmpty(),
        subCategoryThree = networkId.orEmpty(),
        providerId = if (live) LIVE else if (replay) REPLAY else CLIP,
        parentId = contentId.orEmpty(),
        lookUpId = airingId.orEmpty(),
        mediaID = null,
        language = language.orEmpty(),
        hasAccess = canDirectAuth,
        providerName = if (canDirectAuth) PRT_DTC else PRT_TVE
    )
