/*
 * Contract mapping an optional playback type to its advertising environment.
 */
package com.solrotix.configuration.advertising

interface AdvertisingConfigRepository {
    fun getAdvertisingEnvironment(advertisingPlaybackType: AdvertisingPlaybackType?): AdvertisingEnvironment
}
