package com.fentatia.player.plugin

import com.jalvivik.androidmediaplugin.Asset
import com.jalvivik.androidmediaplugin.AssetSession
import com.jalvivik.androidmediaplugin.data.AssetTimelineManager
import com.jalvivik.androidmediaplugin.data.Marker
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData

import timber.log.Timber

class BtmpAssetSession(
        val groupIndex: Int,
        override var asset: Asset
) : AssetSession() {

    /**
     * Copied once at construction; reassigning asset later leaves this unchanged, while adSlotData
     * reads the current asset.
     */
    val index : Int = asset.index

    /**
     * Also copied at construction; it can drift from asset.slotNumber after asset is reassigned.
     */
    val slotNumber = asset.slotNumber

    /**
     * The ad slot data.
     */
    val adSlotData: AdSlotData
        get() = AdSlotData(
          asset.id ?: "00000000-0000-0000-0000-000000000000",
          asset.slotNumber,
          asset.durationMs.toInt()
        )

    /**
     * Whether this asset should be played or not.
     * By default all assets are enabled.
     */
    override var isEnabled: Boolean = true

    /**
     * Must stay a MutableList, because addMarker and removeMarker cast it. Assigning a read-only
     * list makes those calls throw.
     */
    override var markers: List<Marker> = mutableListOf()


    /**
     * Push an onNext to the [started] observable.
     *
     * @param timelineManager - The instance of [AssetTimelineManager].
     */
    fun start(timelineManager: AssetTimelineManager = StubAssetTimelineManager) = started.onNext(timelineManager)

    /**
     * Push an onNext to the [ended] observable.
     */
    fun end() = ended.onNext(Unit)

    /**
     * Push an onNext to the [canceled] observable.
     */
    fun cancel() = canceled.onNext(Unit)

    /**
     * Push an onNext to the [failed] observable.
     *
     * @param exception - The cause of the error
     */
    fun failed(exception: Exception) = failed.onNext(exception)

    /**
     * Push onNext to the [markerReached] observable when a marker is reached.
     *
     * @param marker - The marker that has been reached
     */
    fun markerReached(marker: Marker) = markerReached.onNext(marker).also { removeMarker(marker) }

    /**
     * Add a marker to this [AssetSession].
     *
     * @param marker - The marker to add to the list
     */
    override fun addMarker(marker: Marker) {
        // The log uses toString, which prints only the marker count, not the markers.
        Timber.d("addMarker() $marker $this")
        (markers as MutableList<Marker>).add(marker)
    }

    /**
     * Removes a marker from a [AssetSession].
     *
     * @param marker - The marker to remove from the list.
     */
    override fun removeMarker(marker: Marker) {
        (markers as MutableList<Marker>).remove(marker)
    }

    override fun toString(): String {
        // Reports markers.size so log lines stay short however many markers are attached.
        return "BtmpAssetSession groupIndex:$groupIndex index:$index slotNumber:$slotNumber isEnabled:$isEnabled markers:${markers.size}"
    }
}
