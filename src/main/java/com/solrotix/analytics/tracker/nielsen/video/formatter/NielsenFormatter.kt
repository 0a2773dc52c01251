/*
 * Small helpers that build the channel info map, pick the reported position, and map feature flags
 * to a NielsenTrackingType.
 */
package com.solrotix.analytics.tracker.nielsen.video.formatter

import com.solrotix.analytics.tracker.nielsen.video.model.NielsenTrackingType
import java.util.concurrent.TimeUnit

public fun getChannelInfo(mediaName: String): Map<String, String> =
    mapOf(
        "channelName" to mediaName,
    )

public fun getCurrentPosition(live: Boolean, position: Long): Long {
    // Live playback reports wall-clock epoch seconds, truncated, so 5500 ms becomes 5. Non-live
    // playback returns position unchanged.
    return if (live) {
        TimeUnit.SECONDS.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
    } else {
        position
    }
}

public fun getNielsenTrackingType(nielsenEnabled: Boolean): NielsenTrackingType {
    return if (nielsenEnabled) {
        NielsenTrackingType.DCR
    } else {
        NielsenTrackingType.NONE
    }
}

public fun getNielsenTrackingType(
    hasNielsenWatermarks: Boolean,
    dtvrEnabled: Boolean,
    nielsenEnabled: Boolean
): NielsenTrackingType {
    // Watermarks decide the branch. With them, only dtvrEnabled matters and gives DTVR or NONE.
    // Without them, nielsenEnabled gives DCR or NONE.
    return if (hasNielsenWatermarks) {
        if (dtvrEnabled) {
            NielsenTrackingType.DTVR
        } else {
            NielsenTrackingType.NONE
        }
    } else {
        if (nielsenEnabled) {
            NielsenTrackingType.DCR
        } else {
            NielsenTrackingType.NONE
        }
    }
}
