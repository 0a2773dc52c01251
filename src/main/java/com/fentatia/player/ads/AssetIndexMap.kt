package com.fentatia.player.ads

import androidx.annotation.VisibleForTesting
import java.util.concurrent.ConcurrentHashMap

/**
 * A concurrent-safe Map from (ad group index, ad index in group) -> an Asset with metadata.
 */
class AssetIndexMap {

    /**
     * Pair compares by value, so a freshly built key finds an existing entry.
     */
    private val map = ConcurrentHashMap<Pair<Int, Int>, BtmpAdAsset>()

    fun add(adGroupIndex: Int, adIndexInAdGroup: Int, asset: BtmpAdAsset) {
        // An asset already stored at the same indices is replaced.
        map[Pair(adGroupIndex, adIndexInAdGroup)] = asset
    }

    fun addAll(adGroupIndex: Int, assets: List<BtmpAdAsset>) {
        // List positions become ad indices from 0; entries at higher indices from an earlier,
        // longer list stay.
        assets.forEachIndexed { assetIndexInBreak: Int, openWrapAdAsset: BtmpAdAsset ->
            add(adGroupIndex, assetIndexInBreak, openWrapAdAsset)
        }
    }

    @VisibleForTesting
    fun getType(adGroupIndex: Int, adIndexInAdGroup: Int): InsertionType? {
        return map[Pair(adGroupIndex, adIndexInAdGroup)]?.type
    }

    /**
     * @return true if asset data is known for these indices and its type matches the type param,
     * false otherwise.
     */
    fun isType(adGroupIndex: Int, adIndexInAdGroup: Int, type: InsertionType): Boolean {
        // With no entry the type is null, so the result is false.
        return getType(adGroupIndex, adIndexInAdGroup) === type
    }

    /**
     * Returns true if asset data is stored for the given indices.
     */
    fun hasAssetDataFor(adGroupIndex: Int, adIndexInAdGroup: Int): Boolean {
        return map.containsKey(Pair(adGroupIndex, adIndexInAdGroup))
    }

    /**
     * Returns the Asset, or null if not found--it is caller's responsibility to handle null.
     */
    fun getAssetDataFor(adGroupIndex: Int, adIndexInAdGroup: Int): BtmpAdAsset? {
        return map[Pair(adGroupIndex, adIndexInAdGroup)]
    }

    fun clear() {
        map.clear()
    }

}
