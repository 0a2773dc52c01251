package com.fentatia.player.plugin

import com.fentatia.player.ads.BtmpAdAsset
import com.fentatia.player.ads.deriveContentType
import com.fentatia.player.ads.getDurationMs
import com.jalvivik.androidmediaplugin.Asset
import com.jalvivik.androidmediaplugin.InterstitialSession

internal fun List<Asset>.toBtmpAdAssets() = map(Asset::toBtmpAdAsset)

private fun Asset.toBtmpAdAsset(): BtmpAdAsset {
    return BtmpAdAsset(
        index,
        stream,
        getDurationMs(),
        playoutRequired,
        deriveContentType(),
        visuals
    )
}

val InterstitialSession.groupIndex
    get() = interstitial.groupIndex
