/*
 * Builds the starting ad request data from two repositories and the device screen size. The dev
 * flag comes from the environment set for the playback type. The frequency-cap id and hashed IP
 * come from the account repository. The screen size is read once for each instance. Subclasses
 * still have to supply advertisingId.
 */
package com.solrotix.advertising

import android.content.res.Resources
import com.solrotix.account.AccountRepository
import com.solrotix.configuration.advertising.AdvertisingConfigRepository
import com.solrotix.configuration.advertising.AdvertisingEnvironment
import com.solrotix.configuration.advertising.AdvertisingPlaybackType
import com.solrotix.watchespn.sdk.AdvertisingData

abstract class BaseAdvertisingUtils(
        private val advertisingConfigRepository: AdvertisingConfigRepository,
        private val accountRepository: AccountRepository
) : AdvertisingUtils {

    /**
     * Full display width in pixels, read on first use and then kept for this instance.
     */
    private val videoPlayerWidth: Int by lazy {
        Resources.getSystem().displayMetrics.widthPixels
    }

    private val videoPlayerHeight: Int by lazy {
        Resources.getSystem().displayMetrics.heightPixels
    }

    override fun buildInitialAdvertisingData(advertisingPlaybackType: AdvertisingPlaybackType, isAutoPlay: Boolean): AdvertisingData {
        val data: AdvertisingData.Builder = AdvertisingData.Builder()

        // Only DEV turns on the dev environment; every other environment value gives false.
        when (advertisingConfigRepository.getAdvertisingEnvironment(advertisingPlaybackType)) {
            AdvertisingEnvironment.DEV -> data.devEnvironment(true)
            else -> data.devEnvironment(false)
        }

        // Mute is always off here, and the "pal" entry is passed through unchanged.
        return data
                .autoPlay(isAutoPlay)
                .mute(false)
                .fcap(accountRepository.adsFcapGuid)
                .videoPlayerWidth(videoPlayerWidth)
                .videoPlayerHeight(videoPlayerHeight)
                .hip(accountRepository.hashedIpAddress)
                .additionalValues(mapOf("pal" to "0"))
                .build()
    }
}
