/*
 * Extension functions that read an Asset's duration and classify it as an InsertionType or a
 * PresentationType. Each classifier tests the same predicates in a fixed order and returns the
 * first match, so an asset matching several gets the earlier one's type. The ad timer subtracts a
 * failed ad's getDurationMs from its max time.
 */
package com.fentatia.player.ads

import android.net.Uri
import com.jalvivik.androidmediaplugin.Asset
import com.jalvivik.androidmediaplugin.data.AssetType
import com.jalvivik.androidmediaplugin.isAd
import com.jalvivik.androidmediaplugin.isBrandBumper
import com.jalvivik.androidmediaplugin.isContentPromo
import com.jalvivik.androidmediaplugin.isNoahCard
import com.jalvivik.androidmediaplugin.isSlug
import com.jalvivik.androidmediaplugin.isTuneInCard
import com.jalnovo.sdk.media.qoe.PresentationType
import timber.log.Timber

/**
 * The duration of the asset, or 0 when it has no stream.
 */
fun Asset.getDurationMs(): Long {
    // An asset with an empty stream counts as zero time, so a failed ad with no stream leaves the
    // ad timer's max time unchanged.
    return if (stream == Uri.EMPTY) 0L else durationMs
}


/**
 * Maps the asset to its [InsertionType], logging types that have no mapping.
 */
fun Asset.deriveContentType() : InsertionType  {
    return if (isAd()) {
        InsertionType.AD
    } else if (isBrandBumper()) {
        InsertionType.BRAND_BUMPER
    } else if (isSlug()) {
        InsertionType.SLUG
    } else if (isContentPromo()) {
        InsertionType.CONTENT_PROMO
    } else if (isNoahCard()) {
        InsertionType.NOAH_CARD
    } else if (isTuneInCard()) {
        InsertionType.TUNE_IN_CARD
    } else {
        val type = type
        val subType = subType
        // Unmatched assets fall through to UNKNOWN instead of failing, and the log keeps the raw
        // type and subtype.
        Timber.e("Unmapped asset type:" + type + " / subtype:" + subType)
        InsertionType.UNKNOWN
    }
}

/**
 * Maps the asset to its [PresentationType]; a null asset is unknown.
 */
fun Asset?.derivePresentationType() : PresentationType  {
    return when {
        // This is checked first, so the later predicates run on a non-null receiver by smart cast.
        this == null -> PresentationType.unknown
        isAd() -> PresentationType.ad
        isSlug() -> PresentationType.slug
        isContentPromo() -> PresentationType.promo
        isBrandBumper() -> PresentationType.bumper
        // Noah and tune-in cards both report as bumpers, while deriveContentType keeps them as
        // distinct types.
        isNoahCard() -> PresentationType.bumper
        isTuneInCard() -> PresentationType.bumper
        // Only assets that no insertion predicate matched get here, so plain content reports as
        // main.
        type == AssetType.Content -> PresentationType.main
        else -> PresentationType.unknown
    }
}
