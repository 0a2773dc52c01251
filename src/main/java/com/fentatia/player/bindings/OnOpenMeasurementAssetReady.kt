/*
 * Lets Bindings serve as an (OpenMeasurementAsset) -> Unit callback; each asset goes unchanged to
 * onOpenMeasurementAssetReady.
 */
package com.fentatia.player.bindings

import com.fentatia.player.ads.OpenMeasurementAsset

@Suppress("RemoveExplicitTypeArguments")
internal class OnOpenMeasurementAssetReady(private val bindings: Bindings) : (OpenMeasurementAsset) -> Unit {
    override fun invoke(asset: OpenMeasurementAsset) {
        bindings.onOpenMeasurementAssetReady(asset)
    }
}
