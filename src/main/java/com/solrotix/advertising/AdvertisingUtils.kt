/*
 * Declares an advertising identifier and the builder for starting ad request data.
 */
package com.solrotix.advertising

import com.solrotix.configuration.advertising.AdvertisingPlaybackType
import com.solrotix.watchespn.sdk.AdvertisingData

/**
 * Interface for Advertising Configuration Data
 */

interface AdvertisingUtils {
    /**
     * Nullable, so callers must handle a missing identifier.
     */
    val advertisingId: String?

    fun buildInitialAdvertisingData(advertisingPlaybackType: AdvertisingPlaybackType = AdvertisingPlaybackType.START_SESSION,
                                    isAutoPlay: Boolean = false): AdvertisingData
}
