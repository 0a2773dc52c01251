/*
 * Groups constant map keys in one object, so callers refer to them by name instead of repeating
 * the string literals.
 */
package com.solrotix.analytics.tracker.nielsen.video.configuration

object Config {
    const val APP_ID = "appid"
    const val SF_CODE = "sfcode"
    const val NOL_DEV_DEBUG = "nol_devDebug"
    const val CHANNEL_NAME_KEY = "channelName"
}
