package com.jalnovo.sdk.advertising

/**
 * The device's advertising id (null when there is none) and its ad tracking setting.
 */
interface AdvertisingIdProvider {
    val id: String?
    val limitAdTrackingEnabled: LimitAdTrackingEnabled
}
