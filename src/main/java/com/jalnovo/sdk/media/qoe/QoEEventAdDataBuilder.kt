package com.jalnovo.sdk.media.qoe

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData

/**
 * A builder of an event that can also describe the ad playing at the time: its pod, its slot
 * and the playhead within the ad.
 */
public interface QoEEventAdDataBuilder : QoEEventDataBuilder {

    public fun adPodData(adPodData: AdPodData?): QoEEventAdDataBuilder

    public fun adPodPlacement(adPodPlacement: AdPodPlacement?): QoEEventAdDataBuilder

    public fun adSlotData(adSlotData: AdSlotData?): QoEEventAdDataBuilder

    public fun adPlayheadPosition(adPlayheadPosition: Int?): QoEEventAdDataBuilder
}
