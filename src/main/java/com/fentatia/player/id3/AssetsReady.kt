/*
 * Forwards the list of asset sessions, empty or not, to bindings.onAssetsReady through a
 * Function1.
 */
package com.fentatia.player.id3

import com.fentatia.player.bindings.Bindings
import com.jalvivik.androidmediaplugin.AssetSession

internal class AssetsReady(private val bindings: Bindings) : Function1<List<AssetSession>, Unit> {
    override operator fun invoke(assetSessions: List<AssetSession>) {
        bindings.onAssetsReady(assetSessions)
    }
}
